/*
 * Registers one set of Sophisticated Storage barrels, chests, shulker boxes and four limited
 * barrels for each tier that has storage enabled, together with their items and an optional tier
 * upgrade item, and indexes them by tier id in BY_TIER. The same pass records block suppliers per
 * kind, which patchBlockEntityTypes later merges into the valid-block sets of the stock block
 * entity types. upgradeMapFor pairs a tier's blocks with those of its configured previous tier.
 * register must run first, and patching and map building call get() on the holders, so they need
 * the registries to be populated.
 */
package dev.nathan.customtiers.storage;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ShulkerBoxBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedstorage.item.BarrelBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.ChestBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.ShulkerBoxItem;

/**
 * Registers one set of Sophisticated Storage blocks per tier, reusing SS's own
 * block/item classes, and indexes them by tier.
 *
 * <p>The stock-SS block entity types are patched so SS itself accepts our
 * custom blocks.</p>
 */
public final class StorageTierBootstrap {

    /**
     * Both registers use the "custom_tiers" namespace; registerTier adds every entry before
     * register attaches them to the mod bus.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("custom_tiers");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("custom_tiers");

    /** tierId -> blocks. */
    public static final Map<String, TierBlocks> BY_TIER = new HashMap<>();

    /**
     * Filled in registration order and read only by patchBlockEntityTypes; each enabled tier adds
     * one entry to the barrel, chest and shulker lists and four to the limited list.
     */
    private static final List<Supplier<? extends Block>> BARREL_BLOCKS = new ArrayList<>();
    private static final List<Supplier<? extends Block>> LIMITED_BARREL_BLOCKS = new ArrayList<>();
    private static final List<Supplier<? extends Block>> CHEST_BLOCKS = new ArrayList<>();
    private static final List<Supplier<? extends Block>> SHULKER_BLOCKS = new ArrayList<>();

    private StorageTierBootstrap() {
    }

    /**
     * Tiers with storage disabled get no blocks and no BY_TIER entry, so upgradeMapFor returns an
     * empty map for them.
     */
    public static void register(IEventBus modBus) {
        for (TierDefinition tier : TierRegistry.all()) {
            if (!tier.storageEnabled()) continue;
            registerTier(tier);
        }
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }

    private static void registerTier(TierDefinition tier) {
        TierDefinition.StorageSettings s = tier.sophisticatedStorage();
        String name = tier.id();
        // These suppliers call the settings object on each use instead of capturing the numbers
        // once; blastRes below is read a single time.
        Supplier<Integer> invSlots = () -> s.inventorySlots();
        Supplier<Integer> upSlots = () -> s.upgradeSlots();
        Supplier<Integer> limMulti = () -> s.limitedStackMultiplier();
        float blastRes = s.explosionResistance();

        DeferredBlock<BarrelBlock> barrel = BLOCKS.register(name + "_barrel",
                () -> new BarrelBlock(invSlots, upSlots, blastRes));
        // The item factory calls barrel.get(), so it relies on the block registry being filled
        // before items are built.
        DeferredItem<BlockItem> barrelItem = ITEMS.register(name + "_barrel",
                () -> new BarrelBlockItem(barrel.get(), props(blastRes)));
        BARREL_BLOCKS.add(barrel);

        DeferredBlock<ChestBlock> chest = BLOCKS.register(name + "_chest",
                () -> new ChestBlock(invSlots, upSlots, blastRes));
        DeferredItem<BlockItem> chestItem = ITEMS.register(name + "_chest",
                () -> new ChestBlockItem(chest.get(), props(blastRes)));
        CHEST_BLOCKS.add(chest);

        DeferredBlock<ShulkerBoxBlock> shulker = BLOCKS.register(name + "_shulker_box",
                () -> new ShulkerBoxBlock(invSlots, upSlots, blastRes));
        DeferredItem<BlockItem> shulkerItem = ITEMS.register(name + "_shulker_box",
                () -> new ShulkerBoxItem(shulker.get(), props(blastRes)));
        SHULKER_BLOCKS.add(shulker);

        // Slot i holds the limited barrel whose stack size is i + 1, so i = 0 registers
        // "<tier>_limited_barrel_1".
        @SuppressWarnings("unchecked")
        DeferredHolder<Block, LimitedBarrelBlock>[] limited = new DeferredHolder[4];
        @SuppressWarnings("unchecked")
        DeferredHolder<net.minecraft.world.item.Item, BlockItem>[] limitedItems = new DeferredHolder[4];
        for (int i = 0; i < 4; i++) {
            // A final copy is needed because the lambdas cannot capture the loop variable; the
            // item lambda also reads limited[stackSize - 1] lazily, after the loop has filled the
            // array.
            final int stackSize = i + 1;
            limited[i] = BLOCKS.register(name + "_limited_barrel_" + stackSize,
                    () -> new LimitedBarrelBlock(stackSize, limMulti, upSlots, blastRes));
            limitedItems[i] = ITEMS.register(name + "_limited_barrel_" + stackSize,
                    () -> new BarrelBlockItem(limited[stackSize - 1].get(), props(blastRes)));
            LIMITED_BARREL_BLOCKS.add(limited[i]);
        }

        // Stays null when the tier disables its upgrade item, so TierBlocks.upgradeItem can be
        // null.
        DeferredItem<CustomTierUpgradeItem> upgradeItem = null;
        if (s.tierUpgradeItem()) {
            upgradeItem = ITEMS.register(name + "_tier_upgrade",
                    () -> new CustomTierUpgradeItem(name, new Item.Properties()));
        }

        // Keys are stored exactly as tier.id() returns them; resolvePrevious looks up a lowercased
        // key, so only ids already in lowercase match there.
        BY_TIER.put(name, new TierBlocks(name, barrel, chest, shulker, limited,
                barrelItem, chestItem, shulkerItem, limitedItems, upgradeItem));
        CustomTiersMod.LOGGER.info("Registered Sophisticated Storage set for tier '{}'", name);
    }

    /**
     * Items become fire resistant at blast resistance 1200 or more: 1200.0 qualifies, 1199.9 does
     * not.
     */
    private static Item.Properties props(float blastRes) {
        Item.Properties p = new Item.Properties();
        if (blastRes >= 1200.0F) p.fireResistant();
        return p;
    }

    /** Reflects into the private valid-block sets of SS's BlockEntityTypes and adds our blocks. */
    public static void patchBlockEntityTypes() {
        // With no tier registered, the stock types are left as they are.
        if (BY_TIER.isEmpty()) return;
        try {
            // If one reflective step throws, the types already patched keep their new sets and the
            // remaining ones are skipped, with only the error logged.
            addBlocks(ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get(), BARREL_BLOCKS);
            addBlocks(ModBlocks.LIMITED_BARREL_BLOCK_ENTITY_TYPE.get(), LIMITED_BARREL_BLOCKS);
            addBlocks(ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get(), CHEST_BLOCKS);
            addBlocks(ModBlocks.SHULKER_BOX_BLOCK_ENTITY_TYPE.get(), SHULKER_BLOCKS);
            CustomTiersMod.LOGGER.info("Patched Sophisticated Storage BlockEntityTypes with {} custom tier block set(s)", BY_TIER.size());
        } catch (ReflectiveOperationException e) {
            CustomTiersMod.LOGGER.error("Failed patching SS BlockEntityTypes", e);
        }
    }

    private static void addBlocks(BlockEntityType<?> type, List<Supplier<? extends Block>> suppliers)
            throws ReflectiveOperationException {
        // The field is found by name. Its set is copied into a new HashSet, and the field is set
        // to the copy, so nothing depends on the existing set being modifiable; blocks already
        // present stay single because it is a set.
        Field f = BlockEntityType.class.getDeclaredField("validBlocks");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<Block> blocks = (Set<Block>) f.get(type);
        Set<Block> merged = new HashSet<>(blocks);
        for (Supplier<? extends Block> s : suppliers) merged.add(s.get());
        f.set(type, merged);
    }

    /** old SS storage -> new SS storage upgrade map for a custom tier, by previous id. */
    public static Map<Block, StorageBlockBase> upgradeMapFor(String tierId) {
        // An unknown tier, a disabled tier and an unresolvable previous tier all yield an empty
        // immutable map.
        TierBlocks tierBlocks = BY_TIER.get(tierId);
        if (tierBlocks == null) return Map.of();
        TierDefinition def = TierRegistry.get(tierId).orElse(null);
        if (def == null || !def.storageEnabled()) return Map.of();
        // A null value here makes resolvePrevious return null, so it ends in the warning below.
        String previous = def.sophisticatedStorage().previous();

        Map<Block, StorageBlockBase> map = new HashMap<>();
        PreviousBlocks prev = resolvePrevious(previous);
        if (prev == null) {
            CustomTiersMod.LOGGER.warn("Unknown previous storage tier '{}' for '{}'", previous, tierId);
            return Map.of();
        }
        // Keys are the previous tier's blocks and values are this tier's. Limited barrels pair by
        // index, so the previous tier's size-3 limited barrel maps to limited[2].
        map.put(prev.barrel.get(), tierBlocks.barrel.get());
        map.put(prev.chest.get(), tierBlocks.chest.get());
        map.put(prev.shulker.get(), tierBlocks.shulker.get());
        for (int i = 0; i < 4; i++) map.put(prev.limited[i].get(), tierBlocks.limited[i].get());
        return map;
    }

    private record PreviousBlocks(Supplier<? extends Block> barrel, Supplier<? extends Block> chest,
                                  Supplier<? extends Block> shulker, Supplier<? extends Block>[] limited) {
    }

    /**
     * A custom tier id is checked before the built-in names, so a custom tier called "iron"
     * shadows the stock iron set. "basic" and "wood" both mean the base blocks, and any other
     * unknown name gives null.
     */
    private static PreviousBlocks resolvePrevious(String previous) {
        if (previous == null) return null;
        String key = previous.toLowerCase();
        TierBlocks custom = BY_TIER.get(key);
        if (custom != null) {
            return new PreviousBlocks(custom.barrel, custom.chest, custom.shulker, custom.limited);
        }
        return switch (key) {
            case "basic", "wood" -> new PreviousBlocks(ModBlocks.BARREL, ModBlocks.CHEST, ModBlocks.SHULKER_BOX,
                    arr(ModBlocks.LIMITED_BARREL_1, ModBlocks.LIMITED_BARREL_2, ModBlocks.LIMITED_BARREL_3, ModBlocks.LIMITED_BARREL_4));
            case "copper" -> new PreviousBlocks(ModBlocks.COPPER_BARREL, ModBlocks.COPPER_CHEST, ModBlocks.COPPER_SHULKER_BOX,
                    arr(ModBlocks.LIMITED_COPPER_BARREL_1, ModBlocks.LIMITED_COPPER_BARREL_2, ModBlocks.LIMITED_COPPER_BARREL_3, ModBlocks.LIMITED_COPPER_BARREL_4));
            case "iron" -> new PreviousBlocks(ModBlocks.IRON_BARREL, ModBlocks.IRON_CHEST, ModBlocks.IRON_SHULKER_BOX,
                    arr(ModBlocks.LIMITED_IRON_BARREL_1, ModBlocks.LIMITED_IRON_BARREL_2, ModBlocks.LIMITED_IRON_BARREL_3, ModBlocks.LIMITED_IRON_BARREL_4));
            case "gold" -> new PreviousBlocks(ModBlocks.GOLD_BARREL, ModBlocks.GOLD_CHEST, ModBlocks.GOLD_SHULKER_BOX,
                    arr(ModBlocks.LIMITED_GOLD_BARREL_1, ModBlocks.LIMITED_GOLD_BARREL_2, ModBlocks.LIMITED_GOLD_BARREL_3, ModBlocks.LIMITED_GOLD_BARREL_4));
            case "diamond" -> new PreviousBlocks(ModBlocks.DIAMOND_BARREL, ModBlocks.DIAMOND_CHEST, ModBlocks.DIAMOND_SHULKER_BOX,
                    arr(ModBlocks.LIMITED_DIAMOND_BARREL_1, ModBlocks.LIMITED_DIAMOND_BARREL_2, ModBlocks.LIMITED_DIAMOND_BARREL_3, ModBlocks.LIMITED_DIAMOND_BARREL_4));
            case "netherite" -> new PreviousBlocks(ModBlocks.NETHERITE_BARREL, ModBlocks.NETHERITE_CHEST, ModBlocks.NETHERITE_SHULKER_BOX,
                    arr(ModBlocks.LIMITED_NETHERITE_BARREL_1, ModBlocks.LIMITED_NETHERITE_BARREL_2, ModBlocks.LIMITED_NETHERITE_BARREL_3, ModBlocks.LIMITED_NETHERITE_BARREL_4));
            default -> null;
        };
    }

    @SafeVarargs
    private static Supplier<? extends Block>[] arr(Supplier<? extends Block>... s) {
        return s;
    }

    /**
     * Holds one tier's holders as BY_TIER stores them. Both arrays are indexed by stack size minus
     * one and are the same array objects registerTier filled, not copies; upgradeItem is null when
     * the tier has no upgrade item.
     */
    public record TierBlocks(
            String id,
            DeferredHolder<Block, BarrelBlock> barrel,
            DeferredHolder<Block, ChestBlock> chest,
            DeferredHolder<Block, ShulkerBoxBlock> shulker,
            DeferredHolder<Block, LimitedBarrelBlock>[] limited,
            DeferredHolder<net.minecraft.world.item.Item, BlockItem> barrelItem,
            DeferredHolder<net.minecraft.world.item.Item, BlockItem> chestItem,
            DeferredHolder<net.minecraft.world.item.Item, BlockItem> shulkerItem,
            DeferredHolder<net.minecraft.world.item.Item, BlockItem>[] limitedItems,
            DeferredHolder<net.minecraft.world.item.Item, CustomTierUpgradeItem> upgradeItem
    ) {
        /**
         * Returns the holder's registry id, of the form custom_tiers:<tier>_barrel.
         */
        public ResourceLocation barrelId() {
            return barrel.getId();
        }
    }
}
