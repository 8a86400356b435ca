/* Stand-in for Mekanism's ItemRegistryObject: a registered item and the containers its stacks carry. */
package mekanism.common.registration.impl;

import java.util.function.Supplier;

import mekanism.common.attachments.containers.BaseContainerCreator;
import mekanism.common.attachments.containers.ContainerType;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ItemRegistryObject<ITEM extends Item> extends DeferredHolder<Item, ITEM> {
    public ItemRegistryObject(ResourceLocation id) {
        super(Registries.ITEM, id);
    }

    public <C> ItemRegistryObject<ITEM> addAttachmentOnlyContainers(ContainerType<C, ?, ?> type,
            Supplier<? extends BaseContainerCreator<? extends C>> creator) {
        type.addCreator(getId(), creator);
        return this;
    }

    /** Also offered as an item capability in the game; the stand-in answers no capability queries. */
    public <C> ItemRegistryObject<ITEM> addAttachedContainerCapabilities(ContainerType<C, ?, ?> type,
            Supplier<? extends BaseContainerCreator<? extends C>> creator) {
        return addAttachmentOnlyContainers(type, creator);
    }
}
