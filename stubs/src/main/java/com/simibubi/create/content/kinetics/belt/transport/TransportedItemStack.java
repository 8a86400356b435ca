/* Stand-in for Create's TransportedItemStack: an item stack moved along by a block, with its fan processing state. */
package com.simibubi.create.content.kinetics.belt.transport;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.world.item.ItemStack;

public class TransportedItemStack {
    public ItemStack stack;
    public FanProcessingType processedBy;
    public int processingTime;

    public TransportedItemStack(ItemStack stack) {
        this.stack = stack;
    }
}
