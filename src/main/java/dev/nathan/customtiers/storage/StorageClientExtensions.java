package dev.nathan.customtiers.storage;

import dev.nathan.customtiers.CustomTiersMod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.extensions.IDataComponentHolderExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlockClientExtensions;
import net.p3pp3rf1y.sophisticatedstorage.client.GenericWoodStorageTintCache;
import net.p3pp3rf1y.sophisticatedstorage.client.init.ModBlockColors;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ChestItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ShulkerBoxItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.util.GenericWoodStorageHelper;

/**
 * Registers client-side rendering for our custom Sophisticated Storage blocks: item renderers for
 * chests and shulker boxes, client extensions for barrels, and block/item color handlers.
 *
 * <ul>
 *   <li>{@link ChestItemRenderer#getItemRenderProperties()} / {@link ShulkerBoxItemRenderer#getItemRenderProperties()}
 *       &mdash; registered for every chest / shulker item.</li>
 *   <li>{@link BarrelBlockClientExtensions} &mdash; registered for every barrel, fixed and limited.</li>
 *   <li>{@link ModBlockColors}'s {@code getBarrelTintColor} / {@code getChestShulkerBoxColor} are
 *       called reflectively (cached; on failure the color is -1) and {@link StorageBlockItem}'s
 *       main/accent color helpers are used for item colors.</li>
 * </ul>
 */
public final class StorageClientExtensions {

    /**
     * Cached after the first successful lookup. A failed lookup leaves the field null and is
     * retried on the next call.
     */
    private static Method barrelTint;
    private static Method chestShulkerTint;

    private StorageClientExtensions() {}

    /** Wires all client-side hooks onto the given event bus. */
    public static void register(IEventBus modBus) {
        modBus.addListener(StorageClientExtensions::onClientExtensions);
        modBus.addListener(StorageClientExtensions::onBlockColors);
        modBus.addListener(StorageClientExtensions::onItemColors);
    }

    // --- Client extensions: chest/shulker item renderers + barrel block extensions ---

    private static void onClientExtensions(
        RegisterClientExtensionsEvent event
    ) {
        List<Item> chestItems = new ArrayList<>();
        List<Item> shulkerItems = new ArrayList<>();
        List<BarrelBlock> barrels = new ArrayList<>();
        // Each tier contributes one chest, one shulker item, one barrel and every limited barrel.
        // The limited holders are raw, so their get() needs casts.
        for (StorageTierBootstrap.TierBlocks t : StorageTierBootstrap.BY_TIER.values()) {
            // Item extensions
            chestItems.add(t.chestItem().get());
            shulkerItems.add(t.shulkerItem().get());
            // Block extensions
            barrels.add(t.barrel().get());
            for (DeferredHolder limited : t.limited()) barrels.add((BarrelBlock) limited.get());
        }
        // With no tiers configured the lists are empty and nothing is registered.
        if (!chestItems.isEmpty()) event.registerItem(
            ChestItemRenderer.getItemRenderProperties(),
            chestItems.toArray(Item[]::new)
        );
        if (!shulkerItems.isEmpty()) event.registerItem(
            ShulkerBoxItemRenderer.getItemRenderProperties(),
            shulkerItems.toArray(Item[]::new)
        );
        // One extension per barrel, since BarrelBlockClientExtensions is built for a single block.
        for (BarrelBlock barrel : barrels) event.registerBlock(
            new BarrelBlockClientExtensions(barrel),
            barrel
        );
        CustomTiersMod.LOGGER.info(
            "Registered SS client extensions ({} chest, {} shulker, {} barrel)",
            chestItems.size(), shulkerItems.size(), barrels.size()
        );
    }

    // --- Block colors: barrel tint + chest/shulker tint ---

    private static void onBlockColors(RegisterColorHandlersEvent.Block event) {
        List<Block> barrels = new ArrayList<>();
        List<Block> chestsAndShulkers = new ArrayList<>();
        // Limited barrels share the barrel tint handler. Chests and shulkers share the other
        // handler.
        for (StorageTierBootstrap.TierBlocks t : StorageTierBootstrap.BY_TIER.values()) {
            barrels.add(t.barrel().get());
            for (DeferredHolder limited : t.limited()) barrels.add((Block) limited.get());
            chestsAndShulkers.add(t.chest().get());
            chestsAndShulkers.add(t.shulker().get());
        }
        // Both handlers delegate to Sophisticated Storage's own tint methods.
        if (!barrels.isEmpty()) event.register(
            StorageClientExtensions::barrelBlockColor,
            barrels.toArray(Block[]::new)
        );
        if (!chestsAndShulkers.isEmpty()) event.register(
            StorageClientExtensions::chestShulkerBlockColor,
            chestsAndShulkers.toArray(Block[]::new)
        );
    }

    // --- Item colors: storage item tint (indices 1000/1001) ---

    private static void onItemColors(RegisterColorHandlersEvent.Item event) {
        List<Item> items = new ArrayList<>();
        // Covers the item form of every block registered in onBlockColors, including each limited
        // barrel item.
        for (StorageTierBootstrap.TierBlocks t : StorageTierBootstrap.BY_TIER.values()) {
            items.add(t.barrelItem().get());
            for (DeferredHolder limited : t.limitedItems()) items.add((Item) limited.get());
            items.add(t.chestItem().get());
            items.add(t.shulkerItem().get());
        }
        if (!items.isEmpty()) event.register(
            StorageClientExtensions::storageItemColor,
            items.toArray(Item[]::new)
        );
    }

    // ============================================================================================
    // Color computation. -1 (opaque white) is returned whenever no tint applies.
    // ============================================================================================

    /** ModBlockColors#getBarrelTintColor() — barrel block tint. */
    private static int barrelBlockColor(
        BlockState state,
        BlockAndTintGetter getter,
        BlockPos pos,
        int tintIndex
    ) {
        try {
            if (barrelTint == null) {
                // getDeclaredMethod finds a non-public method, and setAccessible is needed before
                // invoking it.
                barrelTint = ModBlockColors.class.getDeclaredMethod(
                    "getBarrelTintColor",
                    BlockState.class,
                    BlockAndTintGetter.class,
                    BlockPos.class,
                    int.class
                );
                barrelTint.setAccessible(true);
            }
            // Null receiver because the target is static. Exceptions thrown inside it arrive as
            // InvocationTargetException and also yield -1.
            return (Integer) barrelTint.invoke(null, state, getter, pos, tintIndex);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /** ModBlockColors#getChestShulkerBoxColor() — chest/shulker block tint. */
    private static int chestShulkerBlockColor(
        BlockState state,
        BlockAndTintGetter getter,
        BlockPos pos,
        int tintIndex
    ) {
        try {
            if (chestShulkerTint == null) {
                chestShulkerTint = ModBlockColors.class.getDeclaredMethod(
                    "getChestShulkerBoxColor",
                    BlockState.class,
                    BlockAndTintGetter.class,
                    BlockPos.class,
                    int.class
                );
                chestShulkerTint.setAccessible(true);
            }
            // Same as barrel tint: a null receiver for the static method, and any reflective
            // failure gives -1, which is no tint.
            return (Integer) chestShulkerTint.invoke(null, state, getter, pos, tintIndex);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /**
     * Item slot tint for storage items: indices 1000/1001 read the main/accent colors out of the
     * ItemStack's component holder, falling back to the generic-wood tint cache.
     */
    private static int storageItemColor(ItemStack stack, int tintIndex) {
        // Only 1000 (main) and 1001 (accent) are tinted. Every other index returns -1, so those
        // layers render untinted.
        if (tintIndex < 1000 || tintIndex > 1001) return -1;
        // ItemStack implements this interface, so the stack is passed as its own component holder.
        IDataComponentHolderExtension holder = stack;
        if (tintIndex == 1000) {
            return StorageBlockItem.getMainColorFromComponentHolder(holder).orElseGet(() ->
                genericWoodColor(holder, true)
            );
        } else {
            return StorageBlockItem.getAccentColorFromComponentHolder(
                holder
            ).orElseGet(() -> genericWoodColor(holder, false));
        }
    }

    private static int genericWoodColor(
        IDataComponentHolderExtension holder,
        boolean main
    ) {
        Optional<WoodType> wood =
            WoodStorageBlockItem.getWoodType(holder);
        // Only generic wood types have entries in the tint cache. Other or missing wood types give
        // no tint.
        if (
            wood.isEmpty() || !GenericWoodStorageHelper.isGenericWood(
                wood.get()
            )
        ) return -1;
        return main
            ? GenericWoodStorageTintCache.getMainColor(
                wood.get()
            )
            : GenericWoodStorageTintCache.getAccentColor(
                wood.get()
            );
    }

    // ============================================================================================
    // Block-identity helpers — based on the block's registry key.
    // ============================================================================================

    /** True for any block in our namespace. */
    public static boolean isCustomTierStorage(Block block) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        // Matches the namespace only, so any block registered under custom_tiers counts.
        return key != null && "custom_tiers".equals(key.getNamespace());
    }

    /** True for our {@code _chest} blocks. */
    public static boolean isCustomTierChest(Block block) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        return (
            key != null &&
            "custom_tiers".equals(key.getNamespace()) &&
            key.getPath().endsWith("_chest")
        );
    }

    /** True for our {@code _shulker_box} blocks. */
    public static boolean isCustomTierShulker(Block block) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        return (
            key != null &&
            "custom_tiers".equals(key.getNamespace()) &&
            key.getPath().endsWith("_shulker_box")
        );
    }

    /**
     * Tier id embedded in a custom tier chest registry path (strips the {@code _chest}). Returns
     * {@code null} for other blocks.
     */
    public static String tierIdFromChest(Block block) {
        // The guard ensures the registry key exists and ends with _chest before it is stripped.
        if (!isCustomTierChest(block)) return null;
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        // For example, a path of gold_chest (10 chars) minus _chest (6 chars) keeps the first 4
        // chars, giving gold.
        return path.substring(0, path.length() - "_chest".length());
    }

    /** Tier id embedded in a custom tier shulker box registry path (strips {@code _shulker_box}). */
    public static String tierIdFromShulker(Block block) {
        // Null for anything but our shulker boxes. ShulkerBoxRendererMixin relies on that to fall
        // through.
        if (!isCustomTierShulker(block)) return null;
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        // For example, iron_shulker_box (16 chars) minus _shulker_box (12 chars) gives iron.
        return path.substring(0, path.length() - "_shulker_box".length());
    }
}
