/*
 * Stand-in for Create's CreateRegistrate: registers blocks and their items under one mod id when the
 * registry events reach it, and adds those items to its default creative tab.
 */
package com.simibubi.create.foundation.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class CreateRegistrate {
    private final String modid;
    private final Map<String, Supplier<? extends Block>> entries = new LinkedHashMap<>();
    private final Map<String, Block> blocks = new LinkedHashMap<>();
    private final Map<Item, ResourceKey<CreativeModeTab>> itemTabs = new LinkedHashMap<>();
    private ResourceKey<CreativeModeTab> defaultCreativeTab;

    protected CreateRegistrate(String modid) {
        this.modid = modid;
    }

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate(modid);
    }

    /** The tab the items registered from now on go to; until set they go to none. */
    public CreateRegistrate defaultCreativeTab(ResourceKey<CreativeModeTab> tab) {
        this.defaultCreativeTab = tab;
        return this;
    }

    public ResourceKey<CreativeModeTab> getDefaultCreativeTab() {
        return defaultCreativeTab;
    }

    /** A block {@code modid:name} with a block item of the same id. */
    public void block(String name, Supplier<? extends Block> factory) {
        entries.put(name, factory);
    }

    /** Called by the mod that owns the registrate on each registry event: blocks, then their items. */
    public void register(RegisterEvent event) {
        entries.forEach((name, factory) -> {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
            event.register(Registries.BLOCK, id, () -> blocks.computeIfAbsent(name, n -> factory.get()));
            event.register(Registries.ITEM, id, () -> {
                Item item = new BlockItem(blocks.get(name), new Item.Properties());
                if (defaultCreativeTab != null) itemTabs.put(item, defaultCreativeTab);
                return item;
            });
        });
    }

    /** Called by the owning mod for each tab: the items meant for that tab, in registration order. */
    public void fillCreativeTab(BuildCreativeModeTabContentsEvent event) {
        itemTabs.forEach((item, tab) -> {
            if (tab.equals(event.getTabKey())) event.accept(item);
        });
    }
}
