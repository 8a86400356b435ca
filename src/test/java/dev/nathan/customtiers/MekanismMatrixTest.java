/*
 * Checks that Mekanism's induction matrix accepts the mythic induction cell and provider alongside
 * stock ultimate ones. matrix() places those four parts plus a bin in a new level. formed() runs
 * MatrixValidator through init, validateInner and postFormation on the four parts and returns the
 * resulting energy container. Capacity and transfer limit are read back as sums of the parts'
 * values. Removing a provider or invalidating must subtract only what was added for that position,
 * never less than zero.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mekanism.common.content.matrix.MatrixEnergyContainer;
import mekanism.common.content.matrix.MatrixMultiblockData;
import mekanism.common.content.matrix.MatrixValidator;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** J20: the induction matrix takes custom cells and providers, and a custom provider adds and removes exactly its output. */
class MekanismMatrixTest {
    /**
     * This is the output of a stock ultimate induction provider. It is the transfer limit left
     * once the custom provider is removed.
     */
    private static final long STOCK_OUTPUT = 131_072_000L;
    /**
     * Custom parts sit in column x=1 and stock parts in x=2, each with its cell below its
     * provider; the bin stands apart at x=3.
     */
    private static final BlockPos CELL = new BlockPos(1, 1, 1);
    private static final BlockPos PROVIDER = new BlockPos(1, 2, 1);
    private static final BlockPos STOCK_CELL = new BlockPos(2, 1, 1);
    private static final BlockPos STOCK_PROVIDER = new BlockPos(2, 2, 1);
    private static final BlockPos BIN = new BlockPos(3, 1, 1);

    @BeforeAll
    static void start() throws Exception {
        // mythic gives cells a capacity of 5000 and providers an output of 7777, so each custom
        // part's share of a sum is easy to pick out.
        TestGame.start(true, Map.of("config/custom_tiers/tiers/mythic.json",
                "{\"mekanism\": {\"induction_cell_capacity\": 5000, \"induction_provider_output\": 7777}}"), "mekanism");
    }

    private static Block custom(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_" + path));
    }

    private static Level matrix() {
        Level level = new Level(false);
        level.setBlock(CELL, custom("induction_cell").defaultBlockState(), 3);
        level.setBlock(PROVIDER, custom("induction_provider").defaultBlockState(), 3);
        level.setBlock(STOCK_CELL, MekanismBlocks.ULTIMATE_INDUCTION_CELL.get().defaultBlockState(), 3);
        level.setBlock(STOCK_PROVIDER, MekanismBlocks.ULTIMATE_INDUCTION_PROVIDER.get().defaultBlockState(), 3);
        level.setBlock(BIN, MekanismBlocks.ULTIMATE_BIN.get().defaultBlockState(), 3);
        return level;
    }

    /**
     * Validates only the four matrix parts, leaving the bin out. The assertTrue makes any refused
     * part fail the calling test right here.
     */
    private static MatrixEnergyContainer formed(Level level) {
        MatrixValidator validator = new MatrixValidator();
        validator.init(level);
        assertTrue(validator.validateInner(List.of(CELL, PROVIDER, STOCK_CELL, STOCK_PROVIDER)));
        MatrixMultiblockData structure = new MatrixMultiblockData();
        validator.postFormation(structure);
        return structure.getEnergyContainer();
    }

    @Test
    void validatorTakesCustomPartsAndRefusesOthers() {
        Level level = matrix();
        MatrixEnergyContainer container = formed(level);
        // Capacity is 5000 from the custom cell plus 4_000_000_000_000 from the stock cell;
        // transfer is 7777 plus 131_072_000.
        assertEquals(5000L + 4_000_000_000_000L, container.getMaxEnergy());
        assertEquals(7777L + STOCK_OUTPUT, container.getMaxTransfer());

        MatrixValidator other = new MatrixValidator();
        other.init(level);
        // A set made only of the ultimate bin is not a valid matrix interior.
        assertFalse(other.validateInner(List.of(BIN)));
    }

    @Test
    void customProviderOutputIsAddedAndRemovedOnce() {
        MatrixEnergyContainer container = formed(matrix());
        // Removing the custom provider takes off its 7777, leaving 131_072_000. A second removal
        // at the same position changes nothing. Removing the stock provider twice likewise ends at
        // 0 instead of going below it.
        container.removeInternal(PROVIDER);
        assertEquals(STOCK_OUTPUT, container.getMaxTransfer());
        container.removeInternal(PROVIDER);
        assertEquals(STOCK_OUTPUT, container.getMaxTransfer());
        container.removeInternal(STOCK_PROVIDER);
        container.removeInternal(STOCK_PROVIDER);
        assertEquals(0, container.getMaxTransfer());
    }

    @Test
    void invalidateForgetsRecordedOutputs() {
        Level level = matrix();
        MatrixEnergyContainer container = formed(level);
        // invalidate drops the transfer limit to 0 and clears the outputs recorded for each
        // position.
        container.invalidate();
        assertEquals(0, container.getMaxTransfer());
        // A stock provider now in the custom one's place is taken off Mekanism's way, by its own output.
        Level elsewhere = new Level(false);
        elsewhere.setBlock(PROVIDER, MekanismBlocks.ULTIMATE_INDUCTION_PROVIDER.get().defaultBlockState(), 3);
        // Adding a stock provider at PROVIDER raises the limit to 131_072_000. Removing it returns
        // to 0, so the stale 7777 is not what gets subtracted.
        container.addProvider(PROVIDER, (TileEntityInductionProvider) elsewhere.getBlockEntity(PROVIDER));
        assertEquals(STOCK_OUTPUT, container.getMaxTransfer());
        container.removeInternal(PROVIDER);
        assertEquals(0, container.getMaxTransfer());
    }
}
