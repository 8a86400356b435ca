/*
 * Stand-in for Sophisticated Storage's ModBlocks: the stock barrels, chests, shulker boxes and
 * limited barrels of every tier, and the four storage block entity types.
 */
package net.p3pp3rf1y.sophisticatedstorage.init;

import java.util.HashSet;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ShulkerBoxBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("sophisticatedstorage");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sophisticatedstorage");

    /**
     * Slot and upgrade counts are fixed numbers in this stub, while Sophisticated Storage takes
     * them from its server config through these suppliers.
     */
    public static final DeferredBlock<BarrelBlock> BARREL = barrel("barrel", 27, 1, 2.5F);
    public static final DeferredBlock<BarrelBlock> COPPER_BARREL = barrel("copper_barrel", 45, 1, 3F);
    public static final DeferredBlock<BarrelBlock> IRON_BARREL = barrel("iron_barrel", 54, 2, 6F);
    public static final DeferredBlock<BarrelBlock> GOLD_BARREL = barrel("gold_barrel", 81, 3, 6F);
    public static final DeferredBlock<BarrelBlock> DIAMOND_BARREL = barrel("diamond_barrel", 108, 4, 6F);
    public static final DeferredBlock<BarrelBlock> NETHERITE_BARREL = barrel("netherite_barrel", 132, 5, 1200F);
    public static final DeferredBlock<ChestBlock> CHEST = chest("chest", 27, 1, 2.5F);
    public static final DeferredBlock<ChestBlock> COPPER_CHEST = chest("copper_chest", 45, 1, 3F);
    public static final DeferredBlock<ChestBlock> IRON_CHEST = chest("iron_chest", 54, 2, 6F);
    public static final DeferredBlock<ChestBlock> GOLD_CHEST = chest("gold_chest", 81, 3, 6F);
    public static final DeferredBlock<ChestBlock> DIAMOND_CHEST = chest("diamond_chest", 108, 4, 6F);
    public static final DeferredBlock<ChestBlock> NETHERITE_CHEST = chest("netherite_chest", 132, 5, 1200F);
    public static final DeferredBlock<ShulkerBoxBlock> SHULKER_BOX = shulker("shulker_box", 27, 1, 2.5F);
    public static final DeferredBlock<ShulkerBoxBlock> COPPER_SHULKER_BOX = shulker("copper_shulker_box", 45, 1, 3F);
    public static final DeferredBlock<ShulkerBoxBlock> IRON_SHULKER_BOX = shulker("iron_shulker_box", 54, 2, 6F);
    public static final DeferredBlock<ShulkerBoxBlock> GOLD_SHULKER_BOX = shulker("gold_shulker_box", 81, 3, 6F);
    public static final DeferredBlock<ShulkerBoxBlock> DIAMOND_SHULKER_BOX = shulker("diamond_shulker_box", 108, 4, 6F);
    public static final DeferredBlock<ShulkerBoxBlock> NETHERITE_SHULKER_BOX = shulker("netherite_shulker_box", 132, 5, 1200F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_BARREL_1 = limited("limited_barrel_1", 1, 1, 2.5F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_BARREL_2 = limited("limited_barrel_2", 2, 1, 2.5F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_BARREL_3 = limited("limited_barrel_3", 3, 1, 2.5F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_BARREL_4 = limited("limited_barrel_4", 4, 1, 2.5F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_COPPER_BARREL_1 = limited("limited_copper_barrel_1", 1, 1, 3F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_COPPER_BARREL_2 = limited("limited_copper_barrel_2", 2, 1, 3F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_COPPER_BARREL_3 = limited("limited_copper_barrel_3", 3, 1, 3F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_COPPER_BARREL_4 = limited("limited_copper_barrel_4", 4, 1, 3F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_IRON_BARREL_1 = limited("limited_iron_barrel_1", 1, 2, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_IRON_BARREL_2 = limited("limited_iron_barrel_2", 2, 2, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_IRON_BARREL_3 = limited("limited_iron_barrel_3", 3, 2, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_IRON_BARREL_4 = limited("limited_iron_barrel_4", 4, 2, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_GOLD_BARREL_1 = limited("limited_gold_barrel_1", 1, 3, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_GOLD_BARREL_2 = limited("limited_gold_barrel_2", 2, 3, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_GOLD_BARREL_3 = limited("limited_gold_barrel_3", 3, 3, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_GOLD_BARREL_4 = limited("limited_gold_barrel_4", 4, 3, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_DIAMOND_BARREL_1 = limited("limited_diamond_barrel_1", 1, 4, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_DIAMOND_BARREL_2 = limited("limited_diamond_barrel_2", 2, 4, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_DIAMOND_BARREL_3 = limited("limited_diamond_barrel_3", 3, 4, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_DIAMOND_BARREL_4 = limited("limited_diamond_barrel_4", 4, 4, 6F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_NETHERITE_BARREL_1 = limited("limited_netherite_barrel_1", 1, 5, 1200F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_NETHERITE_BARREL_2 = limited("limited_netherite_barrel_2", 2, 5, 1200F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_NETHERITE_BARREL_3 = limited("limited_netherite_barrel_3", 3, 5, 1200F);
    public static final DeferredBlock<LimitedBarrelBlock> LIMITED_NETHERITE_BARREL_4 = limited("limited_netherite_barrel_4", 4, 5, 1200F);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StorageBlockEntity>> BARREL_BLOCK_ENTITY_TYPE =
            type("barrel", BARREL, COPPER_BARREL, IRON_BARREL, GOLD_BARREL, DIAMOND_BARREL, NETHERITE_BARREL);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StorageBlockEntity>> LIMITED_BARREL_BLOCK_ENTITY_TYPE =
            type("limited_barrel", LIMITED_BARREL_1, LIMITED_BARREL_2, LIMITED_BARREL_3, LIMITED_BARREL_4,
                    LIMITED_COPPER_BARREL_1, LIMITED_COPPER_BARREL_2, LIMITED_COPPER_BARREL_3, LIMITED_COPPER_BARREL_4,
                    LIMITED_IRON_BARREL_1, LIMITED_IRON_BARREL_2, LIMITED_IRON_BARREL_3, LIMITED_IRON_BARREL_4,
                    LIMITED_GOLD_BARREL_1, LIMITED_GOLD_BARREL_2, LIMITED_GOLD_BARREL_3, LIMITED_GOLD_BARREL_4,
                    LIMITED_DIAMOND_BARREL_1, LIMITED_DIAMOND_BARREL_2, LIMITED_DIAMOND_BARREL_3, LIMITED_DIAMOND_BARREL_4,
                    LIMITED_NETHERITE_BARREL_1, LIMITED_NETHERITE_BARREL_2, LIMITED_NETHERITE_BARREL_3, LIMITED_NETHERITE_BARREL_4);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StorageBlockEntity>> CHEST_BLOCK_ENTITY_TYPE =
            type("chest", CHEST, COPPER_CHEST, IRON_CHEST, GOLD_CHEST, DIAMOND_CHEST, NETHERITE_CHEST);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StorageBlockEntity>> SHULKER_BOX_BLOCK_ENTITY_TYPE =
            type("shulker_box", SHULKER_BOX, COPPER_SHULKER_BOX, IRON_SHULKER_BOX, GOLD_SHULKER_BOX, DIAMOND_SHULKER_BOX, NETHERITE_SHULKER_BOX);

    private ModBlocks() {
    }

    private static DeferredBlock<BarrelBlock> barrel(String name, int slots, int upgrades, float resistance) {
        return BLOCKS.register(name, () -> new BarrelBlock(() -> slots, () -> upgrades, resistance));
    }

    private static DeferredBlock<ChestBlock> chest(String name, int slots, int upgrades, float resistance) {
        return BLOCKS.register(name, () -> new ChestBlock(() -> slots, () -> upgrades, resistance));
    }

    private static DeferredBlock<ShulkerBoxBlock> shulker(String name, int slots, int upgrades, float resistance) {
        return BLOCKS.register(name, () -> new ShulkerBoxBlock(() -> slots, () -> upgrades, resistance));
    }

    /**
     * The stack-size multiplier of every limited barrel is fixed at 1 in this stub, while
     * Sophisticated Storage reads it from its server config.
     */
    private static DeferredBlock<LimitedBarrelBlock> limited(String name, int slots, int upgrades, float resistance) {
        return BLOCKS.register(name, () -> new LimitedBarrelBlock(slots, () -> 1, () -> upgrades, resistance));
    }

    @SafeVarargs
    private static DeferredHolder<BlockEntityType<?>, BlockEntityType<StorageBlockEntity>> type(
            String name, Supplier<? extends Block>... blocks) {
        return BLOCK_ENTITY_TYPES.register(name, () -> {
            HashSet<Block> valid = new HashSet<>();
            for (Supplier<? extends Block> block : blocks) valid.add(block.get());
            return new BlockEntityType<>((pos, state) ->
                    (StorageBlockEntity) ((StorageBlockBase) state.getBlock()).newBlockEntity(pos, state), valid);
        });
    }
}
