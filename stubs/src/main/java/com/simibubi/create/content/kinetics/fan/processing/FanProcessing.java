/*
 * Stand-in for Create's FanProcessing: an item in an air current starts at an initial processing time
 * (the kinetics config's fanProcessingTime, one more for a carried item) when it meets a new type,
 * counts down one a tick, and is turned into the type's result when it reaches zero.
 */
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.infrastructure.config.AllConfigs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public final class FanProcessing {
    private FanProcessing() {
    }

    /** True when the entity's item was turned this tick. */
    public static boolean applyProcessing(ItemEntity entity, FanProcessingType type) {
        if (!type.canProcess(entity.getItem())) return false;
        if (decrementProcessingTime(entity, type) > 0) return false;
        entity.setItem(type.process(entity.getItem()));
        entity.getPersistentData().put("CreateProcessing", null);
        return true;
    }

    /** Turns a carried item once its time is up; the carrier applies the result. */
    public static TransportedResult applyProcessing(TransportedItemStack transported, Level world, FanProcessingType type) {
        if (!type.canProcess(transported.stack)) return TransportedResult.doNothing();
        if (transported.processedBy != type) {
            int processingTime = AllConfigs.server().kinetics.fanProcessingTime.get() + 1;
            transported.processedBy = type;
            transported.processingTime = processingTime;
        }
        if (--transported.processingTime > 0) return TransportedResult.doNothing();
        return TransportedResult.convertTo(new TransportedItemStack(type.process(transported.stack)));
    }

    private static int decrementProcessingTime(ItemEntity entity, FanProcessingType type) {
        CompoundTag data = entity.getPersistentData();
        CompoundTag processing = data.get("CreateProcessing") instanceof CompoundTag tag ? tag : new CompoundTag();
        if (processing.get("Type") != type) {
            int processingTime = AllConfigs.server().kinetics.fanProcessingTime.get();
            processing.put("Type", type);
            processing.put("Time", processingTime);
            data.put("CreateProcessing", processing);
        }
        int time = (int) processing.get("Time") - 1;
        processing.put("Time", time);
        return time;
    }
}
