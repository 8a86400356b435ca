/*
 * Starts the game once with three Mekanism tiers and drives each tier installer through Item.useOn
 * on a block placed in a fresh Level. The mythic tier names no previous, beyond names Mythic as
 * its previous, and lost names unobtainium, which no tier file defines. Each test places a block,
 * uses the installer and returns an InteractionResult. It then checks which block now stands at
 * the position, what the block entity kept, and how many of the two installers in the stack
 * remain. The mythic cases show that a tier with no previous upgrades Mekanism's ultimate blocks.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mekanism.api.MekanismAPITags;
import mekanism.api.security.SecurityMode;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.registries.MekanismItems;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.TileEntityBin;
import mekanism.common.tile.TileEntityBoundingBlock;
import mekanism.common.tile.base.TileEntityMekanism;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** J17: the tier installer swaps a block of its tier's previous for the tier's block, keeping what it held. */
class MekanismInstallerTest {
    /**
     * Every test places its target block here; the bounding-block test also uses the position one
     * above it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() throws Exception {
        // The three tier files are handed to TestGame.start as config contents. beyond's previous
        // of Mythic is what customPreviousIsHonouredAndUnknownIsWarned relies on. lost's
        // unobtainium matches no tier, so a warning is expected in TestGame.log.
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{\"mekanism\": {}}",
                "config/custom_tiers/tiers/beyond.json", "{\"mekanism\": {\"previous\": \"Mythic\"}}",
                "config/custom_tiers/tiers/lost.json", "{\"mekanism\": {\"previous\": \"unobtainium\"}}"), "mekanism");
    }

    /**
     * Looks up a block registered under the custom_tiers namespace, such as mythic_bin or
     * mythic_energy_cube.
     */
    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", path));
    }

    /**
     * Each call builds a fresh stack of two installers for the named tier. A count of 1 afterwards
     * shows that one was used up, and a count of 2 shows that none was.
     */
    private static ItemStack installers(String tier) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", tier + "_tier_installer")), 2);
    }

    /**
     * Calls the item's own useOn with a context made from level, player, stack and the clicked
     * position, so the installer decides the result itself.
     */
    private static InteractionResult use(Level level, Player player, ItemStack stack, BlockPos pos) {
        return stack.getItem().useOn(new UseOnContext(level, player, stack, pos));
    }

    /**
     * Places the block's default state at POS with flag 3. The tests then read whatever block
     * entity the level created at that spot.
     */
    private static Level levelWith(Block block) {
        Level level = new Level(false);
        level.setBlock(POS, block.defaultBlockState(), 3);
        return level;
    }

    @Test
    void upgradesBinKeepingItemsAndUsesOneInstaller() {
        // An ultimate bin is what a mythic installer upgrades, because mythic names no previous
        // tier of its own.
        Level level = levelWith(MekanismBlocks.ULTIMATE_BIN.get());
        // The bin is filled with 100 basic tier installers, an item distinct from the mythic
        // installer being used, so the check after the swap can tell the kept contents apart.
        Item contents = MekanismItems.BASIC_TIER_INSTALLER.get();
        ((TileEntityBin) level.getBlockEntity(POS)).getBinSlot().insertItem(new ItemStack(contents, 100));
        ItemStack stack = installers("mythic");

        // CONSUME is the result of a completed upgrade. The block must become mythic_bin, the 100
        // items must stay, and the stack must drop from 2 to 1.
        assertEquals(InteractionResult.CONSUME, use(level, new Player(false), stack, POS));
        assertSame(block("mythic_bin"), level.getBlockState(POS).getBlock());
        // The block entity is read again after the swap, because the position now holds the mythic
        // bin's block entity.
        ItemStack held = ((TileEntityBin) level.getBlockEntity(POS)).getBinSlot().getStack();
        assertEquals(contents, held.getItem());
        assertEquals(100, held.getCount());
        assertEquals(1, stack.getCount());
    }

    @Test
    void keepsFacingAndCreativePlayersKeepTheInstaller() {
        // The cube is set facing EAST instead of its default facing, so keeping the facing is
        // visible in the checks below.
        Level level = new Level(false);
        level.setBlock(POS, MekanismBlocks.ULTIMATE_ENERGY_CUBE.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST), 3);
        ItemStack stack = installers("mythic");

        // Player(true) is the player whose installer is not used up: the stack is still at 2 after
        // the upgrade.
        assertEquals(InteractionResult.CONSUME, use(level, new Player(true), stack, POS));
        assertSame(block("mythic_energy_cube"), level.getBlockState(POS).getBlock());
        // The facing must survive in two places: in the new block state and in the block entity's
        // own direction.
        assertEquals(Direction.EAST, level.getBlockState(POS).getValue(BlockStateProperties.FACING));
        assertEquals(Direction.EAST, ((TileEntityMekanism) level.getBlockEntity(POS)).getDirection());
        assertEquals(2, stack.getCount());
    }

    @Test
    void refusesOrPassesWithoutChangingAnything() {
        // One non-creative player and one stack serve all five cases. The final count of 2
        // therefore proves that none of the five cases used an installer.
        Player player = new Player(false);
        ItemStack stack = installers("mythic");

        // An elite bin is not the block mythic upgrades from, so the installer declines with PASS.
        Level unmapped = levelWith(MekanismBlocks.ELITE_BIN.get());
        assertEquals(InteractionResult.PASS, use(unmapped, player, stack, POS));

        Level secured = levelWith(MekanismBlocks.ULTIMATE_ENERGY_CUBE.get());
        TileEntityMekanism cube = (TileEntityMekanism) secured.getBlockEntity(POS);
        // The owner is another new Player. With PRIVATE security, the using player is not the
        // owner, and the installer returns FAIL.
        cube.setOwnerUUID(new Player(false).getUUID());
        cube.setSecurityMode(SecurityMode.PRIVATE);
        assertEquals(InteractionResult.FAIL, use(secured, player, stack, POS));

        // A tank with another player listed in playersUsing is refused with FAIL.
        Level open = levelWith(MekanismBlocks.ULTIMATE_CHEMICAL_TANK.get());
        ((TileEntityMekanism) open.getBlockEntity(POS)).playersUsing.add(new Player(false));
        assertEquals(InteractionResult.FAIL, use(open, player, stack, POS));

        // Binding Mekanism's installer blacklist tag to the ultimate fluid tank makes that block
        // refuse the installer. The tag is bound before the level holding the tank is built.
        BuiltInRegistries.BLOCK.bindTag(MekanismAPITags.Blocks.BLACKLIST_INSTALLER_UPGRADEABLE, List.of(MekanismBlocks.ULTIMATE_FLUID_TANK.get()));
        Level blacklisted = levelWith(MekanismBlocks.ULTIMATE_FLUID_TANK.get());
        assertEquals(InteractionResult.FAIL, use(blacklisted, player, stack, POS));

        // The level built with true returns SUCCESS for the same bin that the server-side test
        // upgrades, yet the checks below show the bin unchanged.
        Level client = new Level(true);
        client.setBlock(POS, MekanismBlocks.ULTIMATE_BIN.get().defaultBlockState(), 3);
        assertEquals(InteractionResult.SUCCESS, use(client, player, stack, POS));

        // After all five uses, each level still holds the block it started with.
        assertSame(MekanismBlocks.ELITE_BIN.get(), unmapped.getBlockState(POS).getBlock());
        assertSame(MekanismBlocks.ULTIMATE_ENERGY_CUBE.get(), secured.getBlockState(POS).getBlock());
        assertSame(MekanismBlocks.ULTIMATE_CHEMICAL_TANK.get(), open.getBlockState(POS).getBlock());
        assertSame(MekanismBlocks.ULTIMATE_FLUID_TANK.get(), blacklisted.getBlockState(POS).getBlock());
        assertSame(MekanismBlocks.ULTIMATE_BIN.get(), client.getBlockState(POS).getBlock());
        assertEquals(2, stack.getCount());
    }

    @Test
    void clickingABoundingBlockUpgradesItsMainBlock() {
        // An ultimate smelting factory sits at POS, and a bounding block above it points back to
        // it through setMainLocation.
        Level level = levelWith(MekanismBlocks.getFactory(FactoryTier.ULTIMATE, FactoryType.SMELTING).get());
        BlockPos above = new BlockPos(0, 65, 0);
        level.setBlock(above, MekanismBlocks.BOUNDING_BLOCK.get().defaultBlockState(), 3);
        ((TileEntityBoundingBlock) level.getBlockEntity(above)).setMainLocation(POS);

        // Using the installer on the bounding block upgrades the factory at POS, and the bounding
        // block itself stays a bounding block.
        assertEquals(InteractionResult.CONSUME, use(level, new Player(false), installers("mythic"), above));
        assertSame(block("mythic_smelting_factory"), level.getBlockState(POS).getBlock());
        assertSame(MekanismBlocks.BOUNDING_BLOCK.get(), level.getBlockState(above).getBlock());
    }

    @Test
    void customPreviousIsHonouredAndUnknownIsWarned() {
        // A mythic chemical tank is beyond's previous tier, so beyond's installer upgrades it to
        // beyond_chemical_tank.
        Level level = levelWith(block("mythic_chemical_tank"));
        assertEquals(InteractionResult.CONSUME, use(level, new Player(false), installers("beyond"), POS));
        assertSame(block("beyond_chemical_tank"), level.getBlockState(POS).getBlock());
        // The beyond installer's only tooltip line is the tooltip_from key, with the previous
        // tier's name as written in the config, Mythic.
        assertEquals(List.of(Component.translatable("item.custom_tiers.tier_installer.tooltip_from", "Mythic")),
                installers("beyond").getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL));

        // The unknown previous was logged during start. The log is passed as the failure message,
        // so its contents show if the line is missing.
        assertTrue(TestGame.log.contains("Tier 'lost': unknown mekanism previous='unobtainium'"), TestGame.log);
        Level stock = levelWith(MekanismBlocks.ULTIMATE_BIN.get());
        // Because its previous is unknown, lost's installer leaves the ultimate bin alone: it
        // returns PASS and the bin's block entity is untouched.
        assertEquals(InteractionResult.PASS, use(stock, new Player(false), installers("lost"), POS));
        assertInstanceOf(TileEntityBin.class, stock.getBlockEntity(POS));
    }
}
