/* Stand-in for Mekanism's IBasicContainerCreator: makes one container of an item stack. */
package mekanism.common.attachments.containers;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface IBasicContainerCreator<CONTAINER> {
    CONTAINER create(ContainerType<?, ?, ?> containerType, ItemStack attachedTo, int containerIndex);
}
