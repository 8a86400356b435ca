/*
 * Stand-in for Minecraft's built-in registries, in the order the loader fires their registry events.
 * Air is the default of blocks and items, and one vanilla creative tab stands beside the mods' tabs.
 */
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BuiltInRegistries {
    private static final List<Registry<?>> ALL = new ArrayList<>();
    private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("air");
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, AIR);
    public static final Registry<Item> ITEM = create(Registries.ITEM, AIR);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);

    static {
        // Of vanilla's content, only air, an iron ingot and one tab are here; air is a plain Block
        // and Item, not AirBlock and AirItem.
        BLOCK.register(AIR, new Block(BlockBehaviour.Properties.of()));
        ITEM.register(AIR, new Item(new Item.Properties()));
        ITEM.register(ResourceLocation.withDefaultNamespace("iron_ingot"), new Item(new Item.Properties()));
        // This tab has an empty icon and shows no items, unlike vanilla's building blocks tab.
        CREATIVE_MODE_TAB.register(ResourceLocation.withDefaultNamespace("building_blocks"),
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.buildingBlocks"))
                        .icon(() -> ItemStack.EMPTY).displayItems((parameters, output) -> {}).build());
    }

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(key, defaultId);
        ALL.add(registry);
        return registry;
    }

    /** Every registry, in the order their registry events fire. */
    public static List<Registry<?>> all() {
        return ALL;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> registry : ALL) if (registry.key().equals(key)) return (Registry<T>) registry;
        throw new IllegalArgumentException("Unknown registry " + key);
    }
}
