/*
 * Stand-in for Create's AirCurrent: the blocks in front of a fan up to its maximum distance. The first
 * of them that is a fan processing type's catalyst sets the current's type; each tick the items lying
 * in the current and those carried by blocks in it are processed by that type.
 */
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AirCurrent {
    public final EncasedFanBlockEntity source;
    public final List<BlockPos> reach = new ArrayList<>();
    public FanProcessingType processingType;

    public AirCurrent(EncasedFanBlockEntity source) {
        this.source = source;
    }

    public void tick() {
        rebuild();
        tickAffectedEntities(source.getLevel());
        tickAffectedHandlers();
    }

    public void rebuild() {
        reach.clear();
        processingType = null;
        Level level = source.getLevel();
        Direction facing = source.getFacing();
        int distance = (int) source.getMaxDistance();
        for (int i = 1; i <= distance; i++) {
            BlockPos pos = source.getBlockPos().relative(facing, i);
            reach.add(pos);
            if (processingType == null) processingType = FanProcessingType.getAt(level, pos);
        }
    }

    protected void tickAffectedEntities(Level level) {
        if (processingType == null || reach.isEmpty()) return;
        AABB box = AABB.encapsulatingFullBlocks(reach.get(0), reach.get(reach.size() - 1));
        for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, box)) {
            FanProcessing.applyProcessing(entity, processingType);
        }
    }

    public void tickAffectedHandlers() {
        if (processingType == null) return;
        Level level = source.getLevel();
        for (BlockPos pos : reach) {
            if (!(level.getBlockEntity(pos) instanceof SmartBlockEntity smart)) continue;
            TransportedItemStackHandlerBehaviour handler = smart.getBehaviour(TransportedItemStackHandlerBehaviour.TYPE);
            if (handler != null) handler.handleProcessingOnAllItems(item -> FanProcessing.applyProcessing(item, level, processingType));
        }
    }
}
