/*
 * Checks Sophisticated Storage tiers in a client game with four tiers: alpha plain, beta following
 * "Alpha" with explosion resistance 600, gamma following an unknown tier, and delta with no
 * upgrade item. The lookup helpers read registries in the custom_tiers namespace; place puts a
 * block at POS and adds an item to its storage entity, and use applies an upgrade item there
 * through a UseOnContext. Most checks build a fresh Level so no earlier block or entity carries
 * over. The tests cover registration, upgrading in place, refusals, client-side hooks and tints,
 * and the chest and shulker textures.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.BarrelBlockClientExtensions;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.client.GenericWoodStorageTintCache;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ChestItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ChestRenderer;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ShulkerBoxItemRenderer;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ShulkerBoxRenderer;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageBlockItem;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;
import standin.loader.GameStart;

/** J5-J8: Sophisticated Storage tiers, their upgrade item, client hooks and chest textures. */
class StorageTest {
    /**
     * The one position every test places and upgrades at.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() throws Exception {
        String tiers = "config/custom_tiers/tiers/";
        TestGame.start(true, Map.of(
                tiers + "alpha.json", "{\"sophisticated_storage\": {}}",
                tiers + "beta.json", "{\"sophisticated_storage\": {\"previous\": \"Alpha\", \"explosion_resistance\": 600}}",
                tiers + "gamma.json", "{\"sophisticated_storage\": {\"previous\": \"bogus\"}}",
                tiers + "delta.json", "{\"sophisticated_storage\": {\"tier_upgrade_item\": false}}"), "sophisticatedstorage");
    }

    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", path));
    }

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", path));
    }

    private static boolean registered(String path) {
        return BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", path));
    }

    @Test
    void registersBlocksItemsAndPatchesBlockEntityTypes() {
        // The seven storage kinds each tier registers.
        for (String kind : List.of("barrel", "chest", "shulker_box", "limited_barrel_1", "limited_barrel_2", "limited_barrel_3", "limited_barrel_4")) {
            // The item of each kind places the very block registered under the same name.
            assertSame(block("beta_" + kind), ((net.minecraft.world.item.BlockItem) item("beta_" + kind)).getBlock());
            assertTrue(item("alpha_" + kind).isFireResistant());
            assertFalse(item("beta_" + kind).isFireResistant());
            // A new level per kind, so the previous kind's block entity is not reused.
            Level level = new Level(false);
            level.setBlock(POS, block("alpha_" + kind).defaultBlockState(), 3);
            // Custom blocks get a StorageBlockEntity, so the block entity types must accept them.
            assertInstanceOf(StorageBlockEntity.class, level.getBlockEntity(POS), kind);
        }
        assertTrue(registered("alpha_tier_upgrade"));
        // delta sets tier_upgrade_item to false, so its upgrade item is not registered.
        assertFalse(registered("delta_tier_upgrade"));
        Level level = new Level(false);
        // A barrel built outside the registers gets no block entity.
        level.setBlock(POS, new BarrelBlock(() -> 27, () -> 1, 1F).defaultBlockState(), 3);
        assertNull(level.getBlockEntity(POS));
    }

    /**
     * The player's creative flag decides whether the stack is spent.
     */
    private static InteractionResult use(Level level, String upgrade, ItemStack stack, boolean creative) {
        return item(upgrade).useOn(new UseOnContext(level, new Player(creative), stack, POS));
    }

    /**
     * The content is added so callers can check that it survives the swap to the new block.
     */
    private static StorageBlockEntity place(Level level, BlockState state, ItemStack content) {
        level.setBlock(POS, state, 3);
        StorageBlockEntity storage = (StorageBlockEntity) level.getBlockEntity(POS);
        storage.getItems().add(content);
        return storage;
    }

    /**
     * alpha names no previous tier and upgrades a netherite barrel; facing, flat top and contents
     * carry over, and one of the two items is used.
     */
    @Test
    void upgradesPreviousTierKeepingStateAndContents() {
        Level level = new Level(false);
        ItemStack content = new ItemStack(item("delta_chest"), 5);
        place(level, ModBlocks.NETHERITE_BARREL.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST)
                .setValue(BarrelBlock.FLAT_TOP, true), content);
        ItemStack upgrades = new ItemStack(item("alpha_tier_upgrade"), 2);
        assertEquals(InteractionResult.CONSUME, use(level, "alpha_tier_upgrade", upgrades, false));
        BlockState upgraded = level.getBlockState(POS);
        assertSame(block("alpha_barrel"), upgraded.getBlock());
        assertEquals(Direction.EAST, upgraded.getValue(BlockStateProperties.FACING));
        assertTrue(upgraded.getValue(BarrelBlock.FLAT_TOP));
        assertEquals(List.of(content), ((StorageBlockEntity) level.getBlockEntity(POS)).getItems());
        assertEquals(1, upgrades.getCount());

        // The same item on a netherite chest, by a creative player, leaves the count at 1.
        place(level, ModBlocks.NETHERITE_CHEST.get().defaultBlockState(), content);
        assertEquals(InteractionResult.CONSUME, use(level, "alpha_tier_upgrade", upgrades, true));
        assertEquals(1, upgrades.getCount());
        // A custom tier named as previous, case-insensitively.
        place(level, block("alpha_limited_barrel_3").defaultBlockState(), content);
        // beta's previous "Alpha" matches alpha, and the kind is kept: limited_barrel_3 becomes
        // beta's limited_barrel_3.
        assertEquals(InteractionResult.CONSUME, use(level, "beta_tier_upgrade", new ItemStack(item("beta_tier_upgrade")), false));
        assertSame(block("beta_limited_barrel_3"), level.getBlockState(POS).getBlock());
    }

    @Test
    void passesOtherBlocksAndOnlySwingsOnTheClient() throws Exception {
        Level level = new Level(false);
        // An iron barrel is not alpha's previous tier, so the item passes.
        place(level, ModBlocks.IRON_BARREL.get().defaultBlockState(), ItemStack.EMPTY);
        ItemStack stack = new ItemStack(item("alpha_tier_upgrade"));
        assertEquals(InteractionResult.PASS, use(level, "alpha_tier_upgrade", stack, false));
        String log = TestGame.capture(() -> {
            place(level, ModBlocks.NETHERITE_BARREL.get().defaultBlockState(), ItemStack.EMPTY);
            // gamma's previous "bogus" names no tier: the use passes and a warning is logged.
            assertEquals(InteractionResult.PASS, use(level, "gamma_tier_upgrade", stack, false));
        });
        assertTrue(log.contains("Unknown previous storage tier 'bogus' for 'gamma'"), log);
        // On a client level the use reports SUCCESS but the block stays netherite and the stack
        // keeps its one item.
        Level client = new Level(true);
        place(client, ModBlocks.NETHERITE_BARREL.get().defaultBlockState(), ItemStack.EMPTY);
        assertEquals(InteractionResult.SUCCESS, use(client, "alpha_tier_upgrade", stack, false));
        assertSame(ModBlocks.NETHERITE_BARREL.get(), client.getBlockState(POS).getBlock());
        assertEquals(1, stack.getCount());
        List<Component> tooltip = new ArrayList<>();
        // The tooltip names the tier by its id.
        item("alpha_tier_upgrade").appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of(Component.translatable("item.custom_tiers.tier_upgrade.tooltip", "alpha")), tooltip);
    }

    @Test
    void clientRenderersExtensionsAndTints() {
        // Custom chest and shulker box items reuse the render properties of the mod's own
        // renderers.
        assertSame(ChestItemRenderer.getItemRenderProperties(), GameStart.clientExtensions.getItemExtensions().get(item("alpha_chest")));
        assertSame(ShulkerBoxItemRenderer.getItemRenderProperties(), GameStart.clientExtensions.getItemExtensions().get(item("alpha_shulker_box")));
        for (String barrel : List.of("alpha_barrel", "alpha_limited_barrel_2")) {
            // Custom barrels, including the limited ones, get barrel client extensions built from
            // their own block.
            assertEquals(new BarrelBlockClientExtensions((BarrelBlock) block(barrel)), GameStart.clientExtensions.getBlockExtensions().get(block(barrel)));
        }
        Level level = new Level(true);
        for (String kind : List.of("alpha_barrel", "alpha_chest")) {
            BlockState state = block(kind).defaultBlockState();
            // Tint index 1000 reads the entity's main colour and 1001 its accent colour, for
            // barrels and chests alike.
            place(level, state, ItemStack.EMPTY).setColors(0xFF112233, 0xFF445566);
            assertEquals(0xFF112233, GameStart.blockColors.getColor(state, level, POS, 1000));
            assertEquals(0xFF445566, GameStart.blockColors.getColor(state, level, POS, 1001));
        }
        ItemStack stack = new ItemStack(item("alpha_barrel"));
        stack.set(StorageBlockItem.MAIN_COLOR, 0xFF00FF00);
        WoodType birch = new WoodType("birch");
        stack.set(WoodStorageBlockItem.WOOD_TYPE, birch);
        // An item stack's main colour comes from its MAIN_COLOR component; with no accent set,
        // index 1001 takes the wood type's accent colour.
        assertEquals(0xFF00FF00, GameStart.itemColors.getColor(stack, 1000));
        assertEquals(GenericWoodStorageTintCache.getAccentColor(birch), GameStart.itemColors.getColor(stack, 1001));
        // Any other tint index gives -1.
        assertEquals(-1, GameStart.itemColors.getColor(stack, 0));
        assertEquals(-1, GameStart.itemColors.getColor(new ItemStack(item("alpha_chest")), 1000));
    }

    @Test
    void chestAndShulkerMaterialsOfCustomTiers() {
        // A single chest uses <tier>_tier, and left and right halves add a left_ or right_ prefix,
        // in the custom_tiers namespace.
        assertEquals("custom_tiers:entity/chest/alpha_tier", chest(ChestType.SINGLE, block("alpha_chest")));
        assertEquals("custom_tiers:entity/chest/left_alpha_tier", chest(ChestType.LEFT, block("alpha_chest")));
        assertEquals("custom_tiers:entity/chest/right_alpha_tier", chest(ChestType.RIGHT, block("alpha_chest")));
        // Built-in chests keep their own namespace and texture.
        assertEquals("sophisticatedstorage:entity/chest/left_gold_tier", chest(ChestType.LEFT, ModBlocks.GOLD_CHEST.get()));
        ShulkerBoxRenderer shulker = new ShulkerBoxRenderer();
        assertEquals("custom_tiers:entity/shulker_box/beta_tier", shulker.getTierMaterial(block("beta_shulker_box")).texture().toString());
        assertEquals("sophisticatedstorage:entity/shulker_box/diamond_tier",
                shulker.getTierMaterial(ModBlocks.DIAMOND_SHULKER_BOX.get()).texture().toString());
    }

    /**
     * Texture id of the material the chest sub-renderer for this side picks for the block.
     */
    private static String chest(ChestType type, Block block) {
        return new ChestRenderer.ChestSubRenderer(type).getTierMaterial(block).texture().toString();
    }
}
