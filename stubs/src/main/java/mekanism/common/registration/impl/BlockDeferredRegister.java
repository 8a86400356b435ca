/* Stand-in for Mekanism's BlockDeferredRegister: blocks of one namespace, each with its item. */
package mekanism.common.registration.impl;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockDeferredRegister {
    private final String namespace;
    private final DeferredRegister.Blocks blocks;
    private final ItemDeferredRegister items;

    public BlockDeferredRegister(String namespace) {
        this.namespace = namespace;
        this.blocks = DeferredRegister.createBlocks(namespace);
        this.items = new ItemDeferredRegister(namespace);
    }

    public <BLOCK extends Block, ITEM extends BlockItem> BlockRegistryObject<BLOCK, ITEM> register(String name,
            Supplier<? extends BLOCK> blockSupplier, Function<BLOCK, ITEM> itemCreator) {
        blocks.register(name, blockSupplier);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        BlockRegistryObject<BLOCK, ITEM> block = new BlockRegistryObject<>(id, null);
        return new BlockRegistryObject<>(id, items.register(name, () -> itemCreator.apply(block.get())));
    }

    public void register(IEventBus bus) {
        blocks.register(bus);
        items.register(bus);
    }
}
