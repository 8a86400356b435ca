/*
 * Stand-in for Create's SmartBlockEntity: builds its behaviours through addBehaviours inside its
 * constructor, keeps them by type, ticks them, and keeps the advancements it may award.
 */
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.advancement.CreateAdvancement;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private final List<CreateAdvancement> awardables = new ArrayList<>();

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        for (BlockEntityBehaviour behaviour : list) behaviours.put(behaviour.getType(), behaviour);
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    /**
     * The list is ignored here; Create puts these advancements in an advancement behaviour that it
     * adds to the list.
     */
    public void registerAwardables(List<BlockEntityBehaviour> behaviours, CreateAdvancement... advancements) {
        awardables.addAll(List.of(advancements));
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
        return (T) behaviours.get(type);
    }

    /**
     * Create's tick also runs a one-time initialization and lazy ticks before ticking behaviours.
     */
    public void tick() {
        behaviours.values().forEach(BlockEntityBehaviour::tick);
    }
}
