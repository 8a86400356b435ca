/*
 * Stand-in for Create's MillstoneBlockEntity: an input and an output inventory behind one capability
 * (only millable stacks in, only results out); when ticked while turning, a recipe's duration counts
 * down by getProcessingSpeed() a tick, then one item of input slot 0 becomes the recipe's results.
 * Only input slot 0 is ever milled.
 */
package com.simibubi.create.content.kinetics.millstone;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

/**
 * Unlike Create's millstone block entity, this stub has no save code for its inventories or timer,
 * and it finds recipes in MillingRecipe.RECIPES rather than through the level's recipe manager.
 */
public class MillstoneBlockEntity extends KineticBlockEntity {
    public ItemStackHandler inputInv;
    public ItemStackHandler outputInv;
    public IItemHandler capability;
    public int timer;

    public MillstoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        inputInv = new ItemStackHandler(1);
        outputInv = new ItemStackHandler(9);
        capability = new MillstoneInventoryHandler();
    }

    public int getProcessingSpeed() {
        return Mth.clamp((int) Math.abs(getSpeed() / 16f), 1, 512);
    }

    private boolean canProcess(ItemStack stack) {
        return MillingRecipe.find(stack) != null;
    }

    @Override
    public void tick() {
        super.tick();
        if (getSpeed() == 0) return;
        for (int slot = 0; slot < outputInv.getSlots(); slot++) {
            if (outputInv.getStackInSlot(slot).getCount() >= outputInv.getSlotLimit(slot)) return;
        }
        if (timer > 0) {
            timer -= getProcessingSpeed();
            if (timer <= 0) process();
            return;
        }
        MillingRecipe recipe = MillingRecipe.find(inputInv.getStackInSlot(0));
        if (recipe != null) timer = recipe.processingDuration();
    }

    private void process() {
        MillingRecipe recipe = MillingRecipe.find(inputInv.getStackInSlot(0));
        if (recipe == null) return;
        inputInv.extractItem(0, 1, false);
        // Every listed result is inserted in full, whereas Create rolls the chance on each milling
        // output.
        for (ItemStack result : recipe.results()) {
            ItemStack rest = result.copy();
            for (int out = 0; out < outputInv.getSlots() && !rest.isEmpty(); out++) rest = outputInv.insertItem(out, rest, false);
        }
        setChanged();
    }

    private class MillstoneInventoryHandler extends CombinedInvWrapper {
        MillstoneInventoryHandler() {
            super(inputInv, outputInv);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return getHandlerFromIndex(getIndexForSlot(slot)) != outputInv && canProcess(stack) && super.isItemValid(slot, stack);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return isItemValid(slot, stack) ? super.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return getHandlerFromIndex(getIndexForSlot(slot)) == outputInv ? super.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
        }
    }
}
