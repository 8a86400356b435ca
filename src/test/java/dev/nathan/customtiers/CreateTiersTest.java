/*
 * Starts one test game with four Create tier configs and checks what the mod builds from them. It
 * checks which blocks, items and block entity types get registered, which capabilities face which
 * sides, the stress, encasing and valid-block hooks from common setup, and how out-of-range values
 * are clamped. All tests share one static Level. Each test places its blocks at its own height (y
 * 0, 5 or 9), so no test overwrites another's blocks. The helpers resolve custom_tiers ids, set a
 * block and read back its entity.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.decoration.encasing.EncasingRegistry;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedCogwheelBlock;
import com.simibubi.create.content.kinetics.simpleRelays.encased.EncasedShaftBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/** J9: per-tier Create blocks, block entity types and items, capabilities, common setup, clamps. */
class CreateTiersTest {
    /**
     * Tier configs go in this folder. When a JSON has no id, the file name becomes the tier id,
     * which is why mythic.json yields mythic_millstone.
     */
    private static final String TIERS = "config/custom_tiers/tiers/";
    /**
     * One Level is shared by every test, so two tests must not reuse a position.
     */
    static final Level LEVEL = new Level(false);

    @BeforeAll
    static void start() throws Exception {
        // mythic turns every part on. mill has no stress and a disabled drain. off sets the master
        // flag false but leaves the parts on. tiny holds zero and negative values to test
        // clamping. The keys are unquoted, so the config reader must accept lenient JSON.
        TestGame.start(true, Map.of(
                TIERS + "mythic.json", """
                        {create: {millstone: {stress_impact: 8}, item_drain: {}, casing: true,
                                  encased_fan: {stress_impact: 3}}}""",
                TIERS + "mill.json", "{create: {millstone: {stress_impact: 0}, item_drain: {enabled: false}}}",
                TIERS + "off.json", "{create: {enabled: false, millstone: {}, item_drain: {}, casing: true, encased_fan: {}}}",
                TIERS + "tiny.json", """
                        {create: {millstone: {input_slots: 0, output_slots: -2, speed_multiplier: -1},
                                  item_drain: {fluid_capacity: 0}, encased_fan: {range_multiplier: 0}}}"""),
                "create");
    }

    @Test
    void registersEachPartOnlyWithItsFlagAndTheMasterFlag() {
        // Each machine is a block, an item and a block entity type. mill has no drain because its
        // flag is false, and off has nothing because its master flag is false.
        List<String> machines = List.of("mythic_millstone", "mythic_item_drain", "mythic_encased_fan", "mill_millstone",
                "tiny_millstone", "tiny_item_drain", "tiny_encased_fan");
        List<String> blocks = new ArrayList<>(machines);
        // Only mythic sets casing, and that adds the casing plus three encased relays. These get a
        // block and an item but no block entity type of their own.
        blocks.addAll(List.of("mythic_casing", "mythic_encased_shaft", "mythic_encased_cogwheel", "mythic_encased_large_cogwheel"));
        // ids returns the paths sorted, so registration order does not matter, but an extra or
        // missing entry fails the test.
        assertEquals(blocks.stream().sorted().toList(), ids(BuiltInRegistries.BLOCK));
        assertEquals(blocks.stream().sorted().toList(), ids(BuiltInRegistries.ITEM));
        assertEquals(machines.stream().sorted().toList(), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
    }

    @Test
    void capabilitiesBySide() {
        MillstoneBlockEntity millstone = place("mythic_millstone", new BlockPos(0, 0, 0));
        BlockPos drain = new BlockPos(1, 0, 0);
        place("mythic_item_drain", drain);
        for (Direction side : Direction.values()) {
            // The millstone gives back the same handler on all six sides.
            assertSame(millstone.capability, LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, millstone.getBlockPos(), side));
            IItemHandler items = LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, drain, side);
            // The drain offers items only on its four horizontal sides, and fluids on every side
            // except UP.
            assertEquals(side.getAxis().isHorizontal(), items != null, side.toString());
            assertEquals(side != Direction.UP, LEVEL.getCapability(Capabilities.FluidHandler.BLOCK, drain, side) != null, side.toString());
        }
        assertSame(millstone.capability, LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, millstone.getBlockPos(), null));
        // With no side, the drain gives no item handler, while the millstone still gives its own.
        assertNull(LEVEL.getCapability(Capabilities.ItemHandler.BLOCK, drain, null));
    }

    @Test
    void commonSetupRegistersStressEncasingAndValidBlocks() {
        assertEquals(8.0, BlockStressValues.getImpact(block("mythic_millstone")));
        assertEquals(3.0, BlockStressValues.getImpact(block("mythic_encased_fan")));
        // A stress_impact of 0 leaves no entry at all, not an entry of 0.
        assertNull(BlockStressValues.IMPACTS.get(block("mill_millstone")));
        // Each Create relay gains exactly one encased variant. off's casing is ignored because its
        // master flag is false.
        assertEquals(List.of(block("mythic_encased_shaft")), EncasingRegistry.getVariants(AllBlocks.SHAFT.get()));
        assertEquals(List.of(block("mythic_encased_cogwheel")), EncasingRegistry.getVariants(AllBlocks.COGWHEEL.get()));
        assertEquals(List.of(block("mythic_encased_large_cogwheel")), EncasingRegistry.getVariants(AllBlocks.LARGE_COGWHEEL.get()));
        assertTrue(TestGame.log.contains("Patched Create encased BE types (1 shafts, 1 cogs, 1 large cogs)"), TestGame.log);
        // The tier's encased blocks place Create's own block entity types, so those types must
        // accept these blocks.
        assertSame(AllBlockEntityTypes.ENCASED_SHAFT.get(), place("mythic_encased_shaft", new BlockPos(0, 5, 0)).getType());
        assertSame(AllBlockEntityTypes.ENCASED_COGWHEEL.get(), place("mythic_encased_cogwheel", new BlockPos(1, 5, 0)).getType());
        assertSame(AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get(), place("mythic_encased_large_cogwheel", new BlockPos(2, 5, 0)).getType());
        assertSame(block("mythic_casing"), ((EncasedShaftBlock) block("mythic_encased_shaft")).getCasing());
        assertSame(block("mythic_casing"), ((EncasedCogwheelBlock) block("mythic_encased_large_cogwheel")).getCasing());
        // Create's own relays are still accepted.
        assertNotNull(place(AllBlocks.ANDESITE_ENCASED_SHAFT.get(), new BlockPos(3, 5, 0)));
    }

    @Test
    void clampsConfigValues() {
        MillstoneBlockEntity millstone = place("tiny_millstone", new BlockPos(0, 9, 0));
        // input_slots 0 and output_slots -2 are both raised to 1 slot.
        assertEquals(1, millstone.inputInv.getSlots());
        assertEquals(1, millstone.outputInv.getSlots());
        millstone.setSpeed(10000);
        // A speed_multiplier of -1 still gives a positive processing speed: 5 at speed 10000.
        assertEquals(5, millstone.getProcessingSpeed());
        BlockPos drain = new BlockPos(1, 9, 0);
        place("tiny_item_drain", drain);
        // A fluid_capacity of 0 becomes 1, read from tank 0 on the bottom side.
        assertEquals(1, LEVEL.getCapability(Capabilities.FluidHandler.BLOCK, drain, Direction.DOWN).getTankCapacity(0));
        EncasedFanBlockEntity fan = place("tiny_encased_fan", new BlockPos(2, 9, 0));
        // A range_multiplier of 0 still leaves a small positive reach of 0.03.
        assertEquals(0.03f, fan.getMaxDistance(), 1e-6);
    }

    static Block block(String id) {
        // Looks up a block by path in the custom_tiers namespace.
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", id));
    }

    static <T extends BlockEntity> T place(String id, BlockPos pos) {
        return place(block(id), pos);
    }

    @SuppressWarnings("unchecked")
    static <T extends BlockEntity> T place(Block block, BlockPos pos) {
        // Sets the block's default state, then reads the entity back. The unchecked cast means a
        // wrong type only fails where the caller assigns it.
        LEVEL.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
        return (T) LEVEL.getBlockEntity(pos);
    }

    private static List<String> ids(Registry<?> registry) {
        List<String> ids = new ArrayList<>();
        // Keeps only custom_tiers ids, so entries from other mods are ignored.
        for (ResourceLocation id : registry.keySet()) if (id.getNamespace().equals("custom_tiers")) ids.add(id.getPath());
        return ids.stream().sorted().toList();
    }
}
