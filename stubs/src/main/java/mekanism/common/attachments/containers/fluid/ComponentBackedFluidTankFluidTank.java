/* Stand-in for Mekanism's ComponentBackedFluidTankFluidTank: a fluid tank item's tank, as large as its tier's storage. */
package mekanism.common.attachments.containers.fluid;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.FluidTankTier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public class ComponentBackedFluidTankFluidTank {
    private final int capacity;

    /**
     * Keeps only a capacity here; Mekanism's tank also limits transfers to the tier's output rate.
     */
    private ComponentBackedFluidTankFluidTank(int capacity) {
        this.capacity = capacity;
    }

    public static ComponentBackedFluidTankFluidTank create(ContainerType<?, ?, ?> containerType, ItemStack attachedTo, int containerIndex) {
        return new ComponentBackedFluidTankFluidTank(
                Attribute.getTier(((BlockItem) attachedTo.getItem()).getBlock(), FluidTankTier.class).getStorage());
    }

    public int getCapacity() {
        return capacity;
    }
}
