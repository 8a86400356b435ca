/* Stand-in for Mekanism's BinInventorySlot: one kind of item, up to the bin tier's storage. */
package mekanism.common.inventory.slot;

import net.minecraft.world.item.ItemStack;

public class BinInventorySlot {
    private final int limit;
    private ItemStack stack = ItemStack.EMPTY;

    public BinInventorySlot(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public ItemStack getStack() {
        return stack;
    }

    /** Puts in what fits of a stack of the held item (or any item while empty); returns what is left over. */
    public ItemStack insertItem(ItemStack toInsert) {
        if (toInsert.isEmpty() || !stack.isEmpty() && stack.getItem() != toInsert.getItem()) return toInsert;
        int moved = Math.min(toInsert.getCount(), limit - stack.getCount());
        if (moved <= 0) return toInsert;
        stack = new ItemStack(toInsert.getItem(), stack.getCount() + moved);
        return new ItemStack(toInsert.getItem(), toInsert.getCount() - moved);
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }
}
