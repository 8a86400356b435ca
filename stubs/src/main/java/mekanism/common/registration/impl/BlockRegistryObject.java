/* Stand-in for Mekanism's BlockRegistryObject: a registered block and the item registered with it. */
package mekanism.common.registration.impl;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;

public class BlockRegistryObject<BLOCK extends Block, ITEM extends Item> extends DeferredHolder<Block, BLOCK> implements ItemLike {
    private final ItemRegistryObject<ITEM> itemRegistryObject;

    public BlockRegistryObject(ResourceLocation id, ItemRegistryObject<ITEM> itemRegistryObject) {
        super(Registries.BLOCK, id);
        this.itemRegistryObject = itemRegistryObject;
    }

    public BlockRegistryObject<BLOCK, ITEM> forItemHolder(Consumer<ItemRegistryObject<ITEM>> consumer) {
        consumer.accept(itemRegistryObject);
        return this;
    }

    @Override
    public ITEM asItem() {
        return itemRegistryObject.get();
    }
}
