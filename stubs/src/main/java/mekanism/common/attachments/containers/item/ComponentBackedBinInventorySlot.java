/* Stand-in for Mekanism's ComponentBackedBinInventorySlot: a bin item's slot, as large as its bin tier's storage. */
package mekanism.common.attachments.containers.item;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.item.block.ItemBlockBin;
import mekanism.common.tier.BinTier;

import net.minecraft.world.item.ItemStack;

public class ComponentBackedBinInventorySlot extends ComponentBackedInventorySlot {
    private final int limit;

    private ComponentBackedBinInventorySlot(int limit) {
        super(stack -> true);
        this.limit = limit;
    }

    /**
     * Ignores containerType and container, which Mekanism's slot uses to keep its contents in the
     * stack's data.
     */
    public static ComponentBackedBinInventorySlot create(ContainerType<?, ?, ?> containerType, ItemStack inContainer, int container) {
        ItemBlockBin item = (ItemBlockBin) inContainer.getItem();
        return new ComponentBackedBinInventorySlot(Attribute.getTier(item.getBlock(), BinTier.class).getStorage());
    }

    public int getLimit() {
        return limit;
    }
}
