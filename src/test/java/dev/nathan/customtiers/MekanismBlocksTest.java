/*
 * Starts a game with four Mekanism tier configs and checks, per tier, what is registered. That
 * covers eleven blocks with their items, block entity types and tier attributes, a factory for
 * each FactoryType with the right tile class, and the installer item. It also checks the item
 * containers and factory energy sized by factory_processes, and the upgrade attributes, which
 * depend on whether the replaced Mekanism tier has a next tier.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.mekanism.AttributeCustomTier;
import dev.nathan.customtiers.mekanism.CustomTierInstallerItem;
import dev.nathan.customtiers.mekanism.transmitter.TileEntityCustomUniversalCable;
import mekanism.api.tier.BaseTier;
import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.item.ComponentBackedBinInventorySlot;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.tier.BinTier;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.TileEntityBin;
import mekanism.common.tile.factory.TileEntityCombiningFactory;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntityItemStackToItemStackFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** J16: each mekanism-enabled tier registers its blocks, tiles, items, item containers and installer. */
class MekanismBlocksTest {
    /**
     * Eleven base names; each tier's block is "<tier>_" plus the name.
     */
    private static final List<String> BLOCKS = List.of("universal_cable", "mechanical_pipe", "pressurized_tube",
            "logistical_transporter", "thermodynamic_conductor", "bin", "fluid_tank", "energy_cube", "chemical_tank",
            "induction_cell", "induction_provider");

    @BeforeAll
    static void start() throws Exception {
        // mythic replaces elite and has 13 processes. plain has no installer. top replaces
        // ultimate. off turns Mekanism off.
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/mythic.json", "{\"mekanism\": {\"replaces\": \"elite\", \"factory_processes\": 13}}",
                "config/custom_tiers/tiers/plain.json", "{\"mekanism\": {\"tier_installer\": false}}",
                "config/custom_tiers/tiers/top.json", "{\"mekanism\": {\"replaces\": \"ultimate\"}}",
                "config/custom_tiers/tiers/off.json", "{\"mekanism\": {\"enabled\": false}}"), "mekanism");
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("custom_tiers", path);
    }

    static Block block(String path) {
        // Checking presence first makes a missing id fail with its path as the message, instead of
        // returning a fallback block.
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id(path)), path);
        return BuiltInRegistries.BLOCK.get(id(path));
    }

    @Test
    void registersBlocksTilesItemsAndInstaller() {
        Level level = new Level(false);
        for (String name : BLOCKS) {
            Block block = block("mythic_" + name);
            assertTrue(BuiltInRegistries.ITEM.containsKey(id("mythic_" + name)), name);
            assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("mythic_" + name)), name);
            // AttributeCustomTier compares by value, so a fresh instance with the same id matches.
            assertEquals(new AttributeCustomTier("mythic"), Attribute.get(block, AttributeCustomTier.class));
            assertEquals(BaseTier.ELITE, Attribute.getBaseTier(block), name);
            // plain sets no replaces and gets ULTIMATE as its base tier.
            assertEquals(BaseTier.ULTIMATE, Attribute.getBaseTier(block("plain_" + name)), name);
        }
        assertFalse(BuiltInRegistries.BLOCK.containsKey(id("off_bin")));
        for (FactoryType type : FactoryType.values()) {
            Block factory = block("mythic_" + type.getRegistryNameComponent() + "_factory");
            assertEquals(FactoryTier.ELITE, Attribute.getTier(factory, FactoryTier.class));
            // Using the factory's ordinal as x gives each factory its own spot.
            BlockPos pos = new BlockPos(type.ordinal(), 0, 0);
            level.setBlock(pos, factory.defaultBlockState(), 3);
            TileEntityFactory<?> tile = assertInstanceOf(TileEntityFactory.class, level.getBlockEntity(pos));
            assertEquals(type, tile.getFactoryType());
            // The switch has no default, so the compiler requires every FactoryType constant to be
            // covered.
            assertEquals(switch (type) {
                case SMELTING, ENRICHING, CRUSHING -> TileEntityItemStackToItemStackFactory.class;
                case COMPRESSING, INFUSING, INJECTING, PURIFYING -> TileEntityItemStackChemicalToItemStackFactory.class;
                case COMBINING -> TileEntityCombiningFactory.class;
                case SAWING -> TileEntitySawingFactory.class;
            }, tile.getClass());
        }
        level.setBlock(new BlockPos(0, 1, 0), block("mythic_universal_cable").defaultBlockState(), 3);
        // Cables get the mod's own tile subclass, not a plain Mekanism cable.
        assertInstanceOf(TileEntityCustomUniversalCable.class, level.getBlockEntity(new BlockPos(0, 1, 0)));
        level.setBlock(new BlockPos(1, 1, 0), block("plain_bin").defaultBlockState(), 3);
        // The plain bin's tile carries BinTier.ULTIMATE, matching plain's base tier.
        assertEquals(BinTier.ULTIMATE, assertInstanceOf(TileEntityBin.class, level.getBlockEntity(new BlockPos(1, 1, 0))).tier);

        assertInstanceOf(CustomTierInstallerItem.class, BuiltInRegistries.ITEM.get(id("mythic_tier_installer")));
        assertFalse(BuiltInRegistries.ITEM.containsKey(id("plain_tier_installer")));
        // All tiers share one "factory" menu type.
        assertTrue(BuiltInRegistries.MENU.containsKey(id("factory")));
        assertTrue(TestGame.log.contains("Registry minecraft:block holds 60 custom_tiers entries"), TestGame.log);
        assertTrue(TestGame.log.contains("Registry minecraft:item holds 62 custom_tiers entries"), TestGame.log);
    }

    @Test
    void itemContainersAndFactoryEnergyFollowTheTier() {
        ItemStack bin = new ItemStack(BuiltInRegistries.ITEM.get(id("mythic_bin")));
        // The bin item's first item container is a component-backed bin slot.
        assertInstanceOf(ComponentBackedBinInventorySlot.class, ContainerType.ITEM.getAttachmentContainersIfPresent(bin).get(0));
        ItemStack smelting = new ItemStack(BuiltInRegistries.ITEM.get(id("mythic_smelting_factory")));
        // 13 inputs, 13 outputs and the energy slot.
        assertEquals(27, ContainerType.ITEM.getAttachmentContainersIfPresent(smelting).size());
        ItemStack compressing = new ItemStack(BuiltInRegistries.ITEM.get(id("mythic_compressing_factory")));
        // The chemical capacity grows with the process count: 210 × 13 = 2730.
        assertEquals(210L * 13, ContainerType.CHEMICAL.getAttachmentContainersIfPresent(compressing).get(0).getCapacity());
        ItemStack tank = new ItemStack(BuiltInRegistries.ITEM.get(id("mythic_fluid_tank")));
        // The tank item carries exactly one fluid container.
        assertEquals(1, ContainerType.FLUID.getAttachmentContainersIfPresent(tank).size());

        // Smelting's base machine: usage 50, storage 20000, so max(10000, 50) x 13.
        assertEquals(130_000L, Attribute.get(block("mythic_smelting_factory"), AttributeEnergy.class).getStorage());
        // plain sets no factory_processes, and its 10000 × 11 = 110000 shows the count it falls
        // back to.
        assertEquals(10_000L * 11, Attribute.get(block("plain_smelting_factory"), AttributeEnergy.class).getStorage());
    }

    @Test
    void upgradeAttributesOnlyWhenReplacesHasANextTier() {
        // mythic replaces elite, which has a next tier, so it can upgrade. plain replaces nothing,
        // and top replaces ultimate, which has no next tier, so neither can.
        for (String name : List.of("bin", "energy_cube", "universal_cable", "sawing_factory")) {
            assertTrue(Attribute.has(block("mythic_" + name), AttributeUpgradeable.class), name);
            assertFalse(Attribute.has(block("plain_" + name), AttributeUpgradeable.class), name);
            assertFalse(Attribute.has(block("top_" + name), AttributeUpgradeable.class), name);
        }
        // Induction cells get no upgrade attribute, even on a tier that could upgrade.
        assertFalse(Attribute.has(block("mythic_induction_cell"), AttributeUpgradeable.class));
        // The elite-replacing bin upgrades into the bin of the tier replacing ultimate.
        Block mythicBin = block("mythic_bin");
        assertEquals(block("top_bin"), Attribute.get(mythicBin, AttributeUpgradeable.class)
                .upgradeResult(mythicBin.defaultBlockState(), BaseTier.ULTIMATE).getBlock());
        // Only the next tier, ULTIMATE, gives a result; asking for ELITE gives null.
        assertNull(Attribute.get(mythicBin, AttributeUpgradeable.class).upgradeResult(mythicBin.defaultBlockState(), BaseTier.ELITE));
    }
}
