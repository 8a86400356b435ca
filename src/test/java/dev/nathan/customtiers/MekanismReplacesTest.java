/*
 * Starts the game with tiers that replace base tiers: mythic replaces elite, lesser replaces
 * advanced, and foreign takes over othermod blocks whose path starts with tier2. The tests drive
 * Mekanism's own upgrade path, either a stock installer's useOn or
 * AttributeUpgradeable.upgradeResult. They also call MekanismRemaps.remapTarget directly. Each
 * test checks which block an upgrade or a remap lands on, and that contents and facing carry over.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.mekanism.MekanismRemaps;
import mekanism.api.tier.BaseTier;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.registries.MekanismItems;
import mekanism.common.tile.TileEntityBin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** J18: a tier replacing a base tier takes its place in Mekanism's upgrade path; modid:prefix redirects that mod's blocks. */
class MekanismReplacesTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start() throws Exception {
        // Another mod's tiered blocks, already in the block registry when the remaps are built.
        for (String name : new String[] {"tier2_bin", "tier2_energy_cube", "tier2_unknown", "tier3_bin"}) {
            // These are plain blocks with default properties; only their registry names matter to
            // the remap.
            BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("othermod", name), new Block(BlockBehaviour.Properties.of()));
        }
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{\"mekanism\": {\"replaces\": \"elite\"}}",
                "config/custom_tiers/tiers/lesser.json", "{\"mekanism\": {\"replaces\": \"advanced\"}}",
                "config/custom_tiers/tiers/foreign.json", "{\"mekanism\": {\"replaces\": \"othermod:tier2\"}}"), "mekanism");
    }

    private static Block block(String namespace, String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    @Test
    void mekanismsOwnUpgradeLandsOnTheReplacingTier() {
        Level level = new Level(false);
        // An advanced bin upgraded by Mekanism's advanced installer would go to elite. Because
        // mythic replaces elite, the bin lands on mythic_bin instead.
        level.setBlock(POS, MekanismBlocks.ADVANCED_BIN.get().defaultBlockState(), 3);
        Item contents = MekanismItems.BASIC_TIER_INSTALLER.get();
        ((TileEntityBin) level.getBlockEntity(POS)).getBinSlot().insertItem(new ItemStack(contents, 7));
        ItemStack installer = new ItemStack(MekanismItems.ADVANCED_TIER_INSTALLER.get());

        // Mekanism's own installer returns SUCCESS here, not the CONSUME seen from the custom
        // installers. The 7 items must survive the swap.
        assertEquals(InteractionResult.SUCCESS, installer.getItem().useOn(new UseOnContext(level, new Player(false), installer, POS)));
        assertSame(block("custom_tiers", "mythic_bin"), level.getBlockState(POS).getBlock());
        assertEquals(7, ((TileEntityBin) level.getBlockEntity(POS)).getBinSlot().getStack().getCount());

        // The cube faces WEST so the check can see whether upgradeResult carries the facing onto
        // mythic's cube.
        BlockState cube = MekanismBlocks.ADVANCED_ENERGY_CUBE.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.WEST);
        // Asking for ELITE on an advanced cube gives mythic_energy_cube, since mythic took elite's
        // place in the path.
        BlockState upgraded = Attribute.get(cube.getBlock(), AttributeUpgradeable.class).upgradeResult(cube, BaseTier.ELITE);
        assertSame(block("custom_tiers", "mythic_energy_cube"), upgraded.getBlock());
        assertEquals(Direction.WEST, upgraded.getValue(BlockStateProperties.FACING));
        // Nothing replaces ultimate: Mekanism's own result stands.
        BlockState elite = MekanismBlocks.ELITE_BIN.get().defaultBlockState();
        assertSame(MekanismBlocks.ULTIMATE_BIN.get(),
                Attribute.get(elite.getBlock(), AttributeUpgradeable.class).upgradeResult(elite, BaseTier.ULTIMATE).getBlock());
    }

    @Test
    void aTierReplacingTheBaseBelowUpgradesIntoIt() {
        // lesser stands in for advanced and mythic for elite, so each lesser block's ELITE upgrade
        // is the matching mythic block. For a bin, a pipe and a factory alike, asking for ULTIMATE
        // gives null.
        for (String name : new String[] {"bin", "mechanical_pipe", "crushing_factory"}) {
            BlockState lesser = block("custom_tiers", "lesser_" + name).defaultBlockState();
            AttributeUpgradeable upgradeable = Attribute.get(lesser.getBlock(), AttributeUpgradeable.class);
            assertSame(block("custom_tiers", "mythic_" + name), upgradeable.upgradeResult(lesser, BaseTier.ELITE).getBlock(), name);
            assertNull(upgradeable.upgradeResult(lesser, BaseTier.ULTIMATE), name);
        }
        // remapTarget sends Mekanism's own advanced fluid tank to lesser_fluid_tank, the tier that
        // replaces advanced.
        assertSame(block("custom_tiers", "lesser_fluid_tank"), MekanismRemaps.remapTarget(MekanismBlocks.ADVANCED_FLUID_TANK.get()));
    }

    @Test
    void modPrefixRedirectsThatModsBlocksBySuffix() {
        // Only a tier2 block whose suffix the foreign tier also has is redirected, to foreign_
        // plus that suffix. tier2_unknown has no such block and tier3_bin lacks the prefix, so
        // both give null.
        assertSame(block("custom_tiers", "foreign_bin"), MekanismRemaps.remapTarget(block("othermod", "tier2_bin")));
        assertSame(block("custom_tiers", "foreign_energy_cube"), MekanismRemaps.remapTarget(block("othermod", "tier2_energy_cube")));
        assertNull(MekanismRemaps.remapTarget(block("othermod", "tier2_unknown")));
        assertNull(MekanismRemaps.remapTarget(block("othermod", "tier3_bin")));
        // The log reports 2 remaps, the bin and the energy cube, matching the two non-null results
        // above.
        assertTrue(TestGame.log.contains("Remapped 2 block(s) from othermod:tier2* onto custom tier 'foreign'"), TestGame.log);
    }
}
