/* Stand-in for Mekanism's ComponentBackedChemicalTankTank: a chemical tank item's tank, as large as its tier's storage. */
package mekanism.common.attachments.containers.chemical;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.ChemicalTankTier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public class ComponentBackedChemicalTankTank extends ComponentBackedChemicalTank {
    /**
     * Keeps only a capacity here; Mekanism's tank also limits transfers to the tier's output rate.
     */
    private ComponentBackedChemicalTankTank(long capacity) {
        super(capacity, stack -> true);
    }

    public static ComponentBackedChemicalTankTank create(ContainerType<?, ?, ?> containerType, ItemStack attachedTo, int containerIndex) {
        return new ComponentBackedChemicalTankTank(
                Attribute.getTier(((BlockItem) attachedTo.getItem()).getBlock(), ChemicalTankTier.class).getStorage());
    }
}
