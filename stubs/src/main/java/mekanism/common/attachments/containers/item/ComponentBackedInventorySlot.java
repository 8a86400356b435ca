/* Stand-in for Mekanism's ComponentBackedInventorySlot: an item stack's inner slot and which items it takes. */
package mekanism.common.attachments.containers.item;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class ComponentBackedInventorySlot {
    private final Predicate<ItemStack> validator;

    public ComponentBackedInventorySlot(Predicate<ItemStack> validator) {
        this.validator = validator;
    }

    public boolean isItemValid(ItemStack stack) {
        return validator.test(stack);
    }
}
