/* Stand-in for Mekanism's BasicInventorySlot: a slot holding one kind of item up to its limit, taking what its check allows. */
package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.IContentsListener;

import net.minecraft.world.item.ItemStack;

public class BasicInventorySlot {
    private final int limit;
    private final Predicate<ItemStack> validator;
    private final IContentsListener listener;
    private ItemStack stack = ItemStack.EMPTY;

    public BasicInventorySlot(int limit, Predicate<ItemStack> validator, IContentsListener listener) {
        this.limit = limit;
        this.validator = validator;
        this.listener = listener;
    }

    public int getLimit() {
        return limit;
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    /** Puts in what fits of a stack the slot takes; returns what is left over. */
    public ItemStack insertItem(ItemStack toInsert) {
        if (toInsert.isEmpty() || !validator.test(toInsert) || !stack.isEmpty() && stack.getItem() != toInsert.getItem()) return toInsert;
        int moved = Math.min(toInsert.getCount(), limit - stack.getCount());
        if (moved <= 0) return toInsert;
        stack = new ItemStack(toInsert.getItem(), stack.getCount() + moved);
        if (listener != null) listener.onContentsChanged();
        return new ItemStack(toInsert.getItem(), toInsert.getCount() - moved);
    }
}
