/*
 * Stand-in for Mekanism's MatrixEnergyContainer: an induction matrix's capacity (the sum of its cells) and
 * transfer cap (the sum of its providers' outputs); a part that leaves is taken off once.
 */
package mekanism.common.content.matrix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mekanism.api.math.MathUtils;
import mekanism.common.tier.InductionProviderTier;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;

import net.minecraft.core.BlockPos;

public class MatrixEnergyContainer {
    private final Map<BlockPos, InductionProviderTier> providers = new HashMap<>();
    private final Map<BlockPos, Long> cells = new HashMap<>();
    private final Set<BlockPos> invalidPositions = new HashSet<>();
    private long transferCap;
    private long maxEnergy;

    public void addCell(BlockPos pos, TileEntityInductionCell cell) {
        long capacity = cell.getEnergyContainers().get(0).getCapacity();
        cells.put(pos, capacity);
        maxEnergy = MathUtils.addClamped(maxEnergy, capacity);
    }

    public void addProvider(BlockPos pos, TileEntityInductionProvider provider) {
        providers.put(pos, provider.tier);
        transferCap = MathUtils.addClamped(transferCap, provider.tier.getOutput());
    }

    /** A cell or provider at this position left the matrix. */
    public void removeInternal(BlockPos pos) {
        if (!invalidPositions.add(pos)) return;
        InductionProviderTier provider = providers.get(pos);
        if (provider != null) transferCap -= provider.getOutput();
        Long cell = cells.get(pos);
        if (cell != null) maxEnergy -= cell;
    }

    /** The matrix came apart. */
    public void invalidate() {
        providers.clear();
        cells.clear();
        invalidPositions.clear();
        transferCap = 0;
        maxEnergy = 0;
    }

    public long getMaxTransfer() {
        return transferCap;
    }

    public long getMaxEnergy() {
        return maxEnergy;
    }
}
