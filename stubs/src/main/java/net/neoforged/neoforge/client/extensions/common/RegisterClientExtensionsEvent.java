/* Stand-in for NeoForge's RegisterClientExtensionsEvent: keeps the extensions registered per item and block. */
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Item, IClientItemExtensions> items = new LinkedHashMap<>();
    private final Map<Block, IClientBlockExtensions> blocks = new LinkedHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... targets) {
        // A second registration for the same item or block replaces the first here, where NeoForge
        // throws.
        for (Item item : targets) items.put(item, extensions);
    }

    public void registerBlock(IClientBlockExtensions extensions, Block... targets) {
        for (Block block : targets) blocks.put(block, extensions);
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() {
        return items;
    }

    public Map<Block, IClientBlockExtensions> getBlockExtensions() {
        return blocks;
    }
}
