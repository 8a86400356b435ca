/*
 * Registers another mod's block that carries tier information, then starts the game with five
 * tiers. mythic sets every CMM value, bad and unknown have an empty CMM section and an
 * upgrade_material that cannot be used, off disables CMM, and storage has only a
 * sophisticated_storage section. The tests check which CMM tiers exist and what values they hold,
 * which machines each tier registers and where they appear in the creative tab, how the repair
 * item falls back to an iron ingot, and which tooltips gain tier lines. tier and tooltip are
 * lookups shared by these tests.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.yxiao233.createmoremachines.api.content.IHaveTierInformation;
import net.yxiao233.createmoremachines.api.registry.CMMTier;

/** J14, J15: Create More Machines builds one CMM tier per CMM-enabled tier, and tier machines' tooltips get their tier lines. */
class CmmTiersTest {
    private static final String TIERS = "config/custom_tiers/tiers/";
    /**
     * One id is used for both the block and its item, and mythic names it as upgrade_material, so
     * mythic's repair item must resolve to that item.
     */
    private static final ResourceLocation OTHER = ResourceLocation.fromNamespaceAndPath("othermod", "tiered_block");
    /**
     * Set in start; compared with mythic's repair item and used as a tooltip that must stay free
     * of tier lines.
     */
    private static Item otherItem;

    /** Another mod's block carrying tier information. */
    static class OtherTierBlock extends Block implements IHaveTierInformation {
        OtherTierBlock() {
            super(BlockBehaviour.Properties.of());
        }

        /**
         * Adds a fixed line, but the last test expects this block's item tooltip to be empty, so
         * this method's output must never reach it.
         */
        @Override
        public void addTierInformation(List<Component> tooltip) {
            tooltip.add(Component.literal("other tier"));
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // The block and item are registered ahead of TestGame.start, so the id already exists when
        // the tiers are read.
        Block other = BuiltInRegistries.BLOCK.register(OTHER, new OtherTierBlock());
        otherItem = BuiltInRegistries.ITEM.register(OTHER, new BlockItem(other, new Item.Properties()));
        // bad's id is not a valid resource location, unknown's is valid but unregistered, off
        // turns CMM off, and storage has no CMM section at all.
        TestGame.start(true, Map.of(
                TIERS + "mythic.json", """
                        {"order": 9, "upgrade_material": "othermod:tiered_block", "create_more_machines": {
                          "processing_multiple": 2, "deployer_processing_multiple": 3, "item_capability": 4,
                          "fluid_capability": 5, "fluid_tank_capability": 6, "mechanical_press_impact": 7.5,
                          "mechanical_mixer_impact": 8.5, "deployer_impact": 9.5, "steam_engine_capacity": 10.5,
                          "steam_engine_generated_speed": 11, "saw_impact": 12.5, "saw_inventory_size": 13}}""",
                TIERS + "bad.json", "{\"upgrade_material\": \"Not An Id\", \"create_more_machines\": {}}",
                TIERS + "unknown.json", "{\"upgrade_material\": \"minecraft:nope\", \"create_more_machines\": {}}",
                TIERS + "off.json", "{\"create_more_machines\": {\"enabled\": false}}",
                TIERS + "storage.json", "{\"sophisticated_storage\": {}}"), "create", "createmoremachines");
    }

    @Test
    void oneCmmTierPerCmmEnabledTierWithItsValues() {
        // Only the three tiers with an enabled CMM section appear; sorting the ids makes the check
        // independent of registry order.
        assertEquals(List.of("custom_tiers:bad", "custom_tiers:mythic", "custom_tiers:unknown"),
                CMMTier.all().stream().map(tier -> tier.getLocation().toString()).sorted().toList());
        CMMTier mythic = tier("mythic");
        assertEquals(9, mythic.getOrder());
        Map<String, Number> expected = Map.ofEntries(Map.entry("processing_multiple", 2), Map.entry("deployer_processing_multiple", 3),
                Map.entry("item_capability", 4), Map.entry("fluid_capability", 5), Map.entry("fluid_tank_capability", 6),
                Map.entry("mechanical_press_impact", 7.5), Map.entry("mechanical_mixer_impact", 8.5), Map.entry("deployer_impact", 9.5),
                Map.entry("steam_engine_capacity", 10.5), Map.entry("steam_engine_generated_speed", 11),
                Map.entry("saw_impact", 12.5), Map.entry("saw_inventory_size", 13));
        // assertEquals on boxed values uses equals, so an integer value must come back as an
        // Integer and a decimal one as a Double.
        expected.forEach((name, value) -> assertEquals(value, mythic.getValue(name), name));
    }

    @Test
    void sixMachinesUnderTheModInItsTab() {
        // Machines from the CMM registrate go to this mod's creative tab by default.
        assertEquals(CustomTiersCreativeTab.TAB_KEY, CMMTier.getRegistrate("custom_tiers").getDefaultCreativeTab());
        List<Item> tab = CustomTiersCreativeTab.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        // For each of the six machine kinds, the mythic item maps back to the same registered
        // block, that block implements IHaveTierInformation, and the tab lists the item exactly
        // once.
        for (String machine : List.of("depot", "basin", "deployer", "mechanical_mixer", "mechanical_press", "spout")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_" + machine);
            Item item = BuiltInRegistries.ITEM.get(id);
            assertTrue(Block.byItem(item) instanceof IHaveTierInformation, machine);
            assertSame(BuiltInRegistries.BLOCK.get(id), Block.byItem(item));
            assertEquals(1, Collections.frequency(tab, item), machine);
        }
        // mythic sets values for fluid tank, steam engine and saw, yet none of these blocks is
        // registered.
        for (String machine : List.of("fluid_tank", "steam_engine", "saw")) {
            assertFalse(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_" + machine)), machine);
        }
        // Tiers without an enabled CMM section get no machines.
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "off_depot")));
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "storage_depot")));
    }

    @Test
    void repairItemIsTheUpgradeMaterialElseIronIngotWithAWarning() {
        // mythic resolves its upgrade_material to the other mod's item; both unusable ids fall
        // back to an iron ingot with a distinct warning each, and the valid id logs nothing.
        assertSame(otherItem, tier("mythic").getRepairItem());
        assertSame(Items.IRON_INGOT, tier("bad").getRepairItem());
        assertSame(Items.IRON_INGOT, tier("unknown").getRepairItem());
        assertTrue(TestGame.log.contains("Invalid upgrade_material 'Not An Id', using iron_ingot"), TestGame.log);
        assertTrue(TestGame.log.contains("Unknown upgrade_material 'minecraft:nope', using iron_ingot"), TestGame.log);
        assertFalse(TestGame.log.contains("upgrade_material 'othermod:tiered_block'"), TestGame.log);
    }

    @Test
    void tooltipsOfTierMachinesOnlyGetTierLines() {
        // mythic's depot shows its id, its order 9 and its item_capability 4. bad's spout shows
        // order 6 and fluid_capability 8000, values that bad's config never sets.
        assertEquals(List.of("tooltip.createmoremachines.tier[custom_tiers:mythic, 9]", "tooltip.createmoremachines.item_capability[4]"),
                tooltip(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_depot"))));
        assertEquals(List.of("tooltip.createmoremachines.tier[custom_tiers:bad, 6]", "tooltip.createmoremachines.fluid_capability[8000]"),
                tooltip(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "bad_spout"))));
        // Neither a plain item nor the other mod's tier block gets any line, not even its own
        // "other tier" line.
        assertEquals(List.of(), tooltip(Items.IRON_INGOT));
        assertEquals(List.of(), tooltip(otherItem));
    }

    private static CMMTier tier(String id) {
        // Looks up a CMM tier by path alone; orElseThrow fails the test when no tier matches.
        return CMMTier.all().stream().filter(tier -> tier.getLocation().getPath().equals(id)).findFirst().orElseThrow();
    }

    private static List<String> tooltip(Item item) {
        // Builds the tooltip with no player and the normal flag and turns each line into the plain
        // string the expected lists compare against.
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }
}
