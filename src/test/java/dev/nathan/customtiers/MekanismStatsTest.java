/*
 * Starts the game with a mythic tier that sets every Mekanism value, then places custom and stock
 * blocks in one shared level. It reads back storage, rates, transmitter transfers, factory input
 * slots and tooltips. Custom blocks must report mythic's numbers while stock ultimate blocks keep
 * their own. The last test checks that the ultimate tier getters still give stock values after
 * custom blocks have been placed and ticked. MekanismCaps.push and pop are called directly once,
 * to show that a stock bin slot leaves a caller's pushed settings alone.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.item.ComponentBackedBinInventorySlot;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.content.network.transmitter.LogisticalTransporter;
import mekanism.common.content.network.transmitter.MechanicalPipe;
import mekanism.common.content.network.transmitter.PressurizedTube;
import mekanism.common.content.network.transmitter.ThermodynamicConductor;
import mekanism.common.content.network.transmitter.Transmitter;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tier.BinTier;
import mekanism.common.tier.ChemicalTankTier;
import mekanism.common.tier.ConductorTier;
import mekanism.common.tier.EnergyCubeTier;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tier.FluidTankTier;
import mekanism.common.tier.InductionCellTier;
import mekanism.common.tier.InductionProviderTier;
import mekanism.common.tier.PipeTier;
import mekanism.common.tier.TransporterTier;
import mekanism.common.tier.TubeTier;
import mekanism.common.tile.TileEntityBin;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.transmitter.TileEntityTransmitter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/** J19: a custom-tier block works with its tier's values, a stock block beside it with its own. */
class MekanismStatsTest {
    /**
     * One level serves every test. The static counter next gives each placed block its own x
     * position, so no placement overwrites an earlier one, even across tests.
     */
    private static final Level LEVEL = new Level(false);
    private static int next;

    @BeforeAll
    static void start() throws Exception {
        // Every value differs from the stock ultimate one, so any getter that falls back to stock
        // shows up as a mismatch in the assertions.
        TestGame.start(true, Map.of("config/custom_tiers/tiers/mythic.json", """
                {"mekanism": {"bin_storage": 1000, "energy_cube_capacity": 5000, "energy_cube_output": 50,
                  "fluid_tank_storage": 7000, "fluid_tank_output": 70, "chemical_tank_storage": 9000, "chemical_tank_output": 90,
                  "cable_capacity": 111, "pipe_capacity": 222, "pipe_pull": 22, "tube_capacity": 333, "tube_pull": 33,
                  "transporter_pull": 4, "transporter_speed": 6, "conductor_conduction": 2.5, "conductor_heat_capacity": 3.5,
                  "conductor_insulation": 4.5, "induction_cell_capacity": 123456, "induction_provider_output": 7777,
                  "factory_processes": 13}}"""), "mekanism");
    }

    private static Block custom(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_" + path));
    }

    /**
     * Places the block at the next free x at y 64 and returns its block entity, cast to the type
     * the caller assigns it to. A wrong type shows up as a ClassCastException at the caller.
     */
    private static <T extends BlockEntity> T place(Block block) {
        BlockPos pos = new BlockPos(next++, 64, 0);
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
        @SuppressWarnings("unchecked")
        T tile = (T) LEVEL.getBlockEntity(pos);
        return tile;
    }

    /**
     * Collects capacity then rate for each energy container, then each fluid tank, then each
     * chemical tank. A block with one container therefore yields a two-element list, such as
     * [5000, 50] for the mythic cube.
     */
    private static List<Long> contents(Block block) {
        TileEntityMekanism tile = place(block);
        List<Long> values = new ArrayList<>();
        tile.getEnergyContainers().forEach(c -> values.addAll(List.of(c.getCapacity(), c.getRate())));
        // Fluid tank values are ints and are widened to long, so every entry is a Long and the
        // list can equal a List of Long literals.
        tile.getFluidTanks().forEach(t -> values.addAll(List.of((long) t.getCapacity(), (long) t.getRate())));
        tile.getChemicalTanks().forEach(t -> values.addAll(List.of(t.getCapacity(), t.getRate())));
        return values;
    }

    /**
     * Places a transmitter and runs one server tick on it, so that its last-transfer values
     * reflect one tick of its tier's amounts.
     */
    private static Transmitter updated(Block block) {
        TileEntityTransmitter tile = place(block);
        TileEntityTransmitter.tickServer(LEVEL, tile.getBlockPos(), tile.getBlockState(), tile);
        return tile.getTransmitter();
    }

    /**
     * Finds the block's item through the block's registry key and returns its first hover-text
     * line as a string. Here that string reads as the key followed by its argument in brackets,
     * for example tooltip.mekanism.capacity[123456].
     */
    private static String tooltip(Block block) {
        List<Component> lines = new ArrayList<>();
        Item item = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(block));
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.get(0).getString();
    }

    @Test
    void storageBlocksHoldTheirTiersValues() {
        // The mythic bin holds 1000 against the stock ultimate 262_144. The mythic bin item's
        // attached slot reports the same 1000 limit.
        assertEquals(1000, ((TileEntityBin) place(custom("bin"))).getBinSlot().getLimit());
        assertEquals(262_144, ((TileEntityBin) place(MekanismBlocks.ULTIMATE_BIN.get())).getBinSlot().getLimit());
        ItemStack binItem = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_bin")));
        assertEquals(1000, ((ComponentBackedBinInventorySlot) ContainerType.ITEM.getAttachmentContainersIfPresent(binItem).get(0)).getLimit());
        // A stock bin's slot pushes nothing, so it leaves a caller's settings in place.
        MekanismCaps.push(TierDefinition.MekanismSettings.defaults(true));
        ComponentBackedBinInventorySlot.create(ContainerType.ITEM, new ItemStack(MekanismBlocks.BASIC_BIN.asItem()), 0);
        assertTrue(MekanismCaps.current().isPresent());
        MekanismCaps.pop();

        // Each pair is capacity then rate, mythic's configured values first and the stock ultimate
        // block's own values after.
        assertEquals(List.of(5000L, 50L), contents(custom("energy_cube")));
        assertEquals(List.of(256_000_000L, 256_000L), contents(MekanismBlocks.ULTIMATE_ENERGY_CUBE.get()));
        assertEquals(List.of(7000L, 70L), contents(custom("fluid_tank")));
        assertEquals(List.of(256_000L, 64_000L), contents(MekanismBlocks.ULTIMATE_FLUID_TANK.get()));
        assertEquals(List.of(9000L, 90L), contents(custom("chemical_tank")));
        assertEquals(List.of(8_192_000L, 256_000L), contents(MekanismBlocks.ULTIMATE_CHEMICAL_TANK.get()));
        // The induction cell's single container reports its capacity, 123456, as both capacity and
        // rate; the stock ultimate cell does the same with its own value.
        assertEquals(List.of(123_456L, 123_456L), contents(custom("induction_cell")));
        assertEquals(List.of(4_000_000_000_000L, 4_000_000_000_000L), contents(MekanismBlocks.ULTIMATE_INDUCTION_CELL.get()));

        // Cell tooltips carry capacity and provider tooltips carry output, each showing the tier's
        // own number.
        assertEquals("tooltip.mekanism.capacity[123456]", tooltip(custom("induction_cell")));
        assertEquals("tooltip.mekanism.capacity[4000000000000]", tooltip(MekanismBlocks.ULTIMATE_INDUCTION_CELL.get()));
        assertEquals("tooltip.mekanism.output[7777]", tooltip(custom("induction_provider")));
        assertEquals("tooltip.mekanism.output[131072000]", tooltip(MekanismBlocks.ULTIMATE_INDUCTION_PROVIDER.get()));
    }

    @Test
    void transmittersMoveTheirTiersAmounts() {
        // After one tick, the mythic cable's last transfer is its capacity of 111. The mythic pipe
        // reports capacity 222 and a transfer equal to its pull of 22, against the stock ultimate
        // pipe's 16_000.
        assertEquals(111, updated(custom("universal_cable")).getLastTransfer());
        MechanicalPipe pipe = (MechanicalPipe) updated(custom("mechanical_pipe"));
        assertEquals(List.of(222L, 22L), List.of(pipe.getCapacity(), pipe.getLastTransfer()));
        assertEquals(16_000, updated(MekanismBlocks.ULTIMATE_MECHANICAL_PIPE.get()).getLastTransfer());
        PressurizedTube tube = (PressurizedTube) updated(custom("pressurized_tube"));
        assertEquals(List.of(333L, 33L), List.of(tube.getCapacity(), tube.getLastTransfer()));
        LogisticalTransporter transporter = (LogisticalTransporter) updated(custom("logistical_transporter"));
        // The mythic transporter reports a pull of 4 and a speed of 6, while the stock ultimate
        // one reports 64 and 50.
        assertEquals(List.of(4L, 6), List.of(transporter.getLastTransfer(), transporter.getLastSpeed()));
        LogisticalTransporter stock = (LogisticalTransporter) updated(MekanismBlocks.ULTIMATE_LOGISTICAL_TRANSPORTER.get());
        assertEquals(List.of(64L, 50), List.of(stock.getLastTransfer(), stock.getLastSpeed()));
        ThermodynamicConductor conductor = (ThermodynamicConductor) updated(custom("thermodynamic_conductor"));
        // The conductor returns the config's conduction, heat capacity and insulation exactly as
        // given: 2.5, 3.5 and 4.5.
        assertEquals(List.of(2.5, 3.5, 4.5), List.of(conductor.getInverseConduction(), conductor.getHeatCapacity(),
                conductor.getInverseConductionInsulation()));
    }

    @Test
    void factoriesRunTheirTiersProcessCount() {
        // A mythic smelting factory gets one input slot per process, 13, against 9 for the stock
        // ultimate factory.
        assertEquals(13, ((TileEntityFactory<?>) place(custom("smelting_factory"))).getInputSlots().size());
        assertEquals(9, ((TileEntityFactory<?>) place(MekanismBlocks.getFactory(FactoryTier.ULTIMATE, FactoryType.SMELTING).get()))
                .getInputSlots().size());
    }

    @Test
    void outsideAPushEveryGetterIsStock() {
        // A custom bin is placed and a custom pipe ticked first, so any mythic value still in
        // effect would show up in the stock getters below.
        place(custom("bin"));
        updated(custom("mechanical_pipe"));
        // Each expected entry is the stock ultimate value of the getter at the same position in
        // the second list.
        assertEquals(List.of(262_144, 256_000_000L, 256_000L, 256_000, 64_000, 8_192_000L, 256_000L, 8_192_000L, 128_000, 16_000,
                        1_024_000L, 256_000L, 64, 50, 5.0, 1.0, 100_000.0, 4_000_000_000_000L, 131_072_000L, 9),
                List.of(BinTier.ULTIMATE.getStorage(), EnergyCubeTier.ULTIMATE.getMaxEnergy(), EnergyCubeTier.ULTIMATE.getOutput(),
                        FluidTankTier.ULTIMATE.getStorage(), FluidTankTier.ULTIMATE.getOutput(), ChemicalTankTier.ULTIMATE.getStorage(),
                        ChemicalTankTier.ULTIMATE.getOutput(), mekanism.common.tier.CableTier.ULTIMATE.getCableCapacity(),
                        PipeTier.ULTIMATE.getPipeCapacity(), PipeTier.ULTIMATE.getPipePullAmount(), TubeTier.ULTIMATE.getTubeCapacity(),
                        TubeTier.ULTIMATE.getTubePullAmount(), TransporterTier.ULTIMATE.getPullAmount(), TransporterTier.ULTIMATE.getSpeed(),
                        ConductorTier.ULTIMATE.getInverseConduction(), ConductorTier.ULTIMATE.getHeatCapacity(),
                        ConductorTier.ULTIMATE.getInverseConductionInsulation(), InductionCellTier.ULTIMATE.getMaxEnergy(),
                        InductionProviderTier.ULTIMATE.getOutput(), FactoryTier.ULTIMATE.processes));
    }
}
