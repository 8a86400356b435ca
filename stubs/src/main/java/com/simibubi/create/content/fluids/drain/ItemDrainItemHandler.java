/* Stand-in for Create's ItemDrainItemHandler: one side's view of the drain's held item; inserting goes through the drain's belt input. */
package com.simibubi.create.content.fluids.drain;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class ItemDrainItemHandler implements IItemHandler {
    private final ItemDrainBlockEntity blockEntity;
    private final Direction side;

    public ItemDrainItemHandler(ItemDrainBlockEntity blockEntity, Direction side) {
        this.blockEntity = blockEntity;
        this.side = side;
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return blockEntity.getHeldItemStack();
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return blockEntity.getBehaviour(DirectBeltInputBehaviour.TYPE).handleInsertion(new TransportedItemStack(stack), side, simulate);
    }

    /**
     * Any amount above zero takes the whole held stack here, whereas Create's handler splits off
     * at most the amount asked, as IItemHandler requires.
     */
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = blockEntity.getHeldItemStack();
        if (held.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            blockEntity.heldItem = null;
            blockEntity.setChanged();
        }
        return held.copy();
    }

    @Override
    public int getSlotLimit(int slot) {
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
