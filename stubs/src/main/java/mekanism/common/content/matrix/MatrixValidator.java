/*
 * Stand-in for Mekanism's MatrixValidator: the inside of an induction matrix takes Mekanism's own
 * induction cells and providers only, collecting their tiles, and hands them to the formed matrix.
 */
package mekanism.common.content.matrix;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import mekanism.common.lib.multiblock.CuboidStructureValidator;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class MatrixValidator extends CuboidStructureValidator<MatrixMultiblockData> {
    private final List<TileEntityInductionCell> cells = new ArrayList<>();
    private final List<TileEntityInductionProvider> providers = new ArrayList<>();

    @Override
    protected boolean validateInner(BlockState state, Long2ObjectMap<ChunkAccess> chunkMap, BlockPos pos) {
        // Every non-induction block fails here, air included, whereas Mekanism's validator also
        // accepts empty inner space.
        if (!MekanismBlocks.isInductionPart(state.getBlock())) return false;
        BlockEntity tile = WorldUtils.getTileEntity(world, chunkMap, pos);
        if (tile instanceof TileEntityInductionCell cell) {
            cells.add(cell);
            return true;
        }
        if (tile instanceof TileEntityInductionProvider provider) {
            providers.add(provider);
            return true;
        }
        return false;
    }

    @Override
    public void postFormation(MatrixMultiblockData structure) {
        for (TileEntityInductionCell cell : cells) structure.getEnergyContainer().addCell(cell.getBlockPos(), cell);
        for (TileEntityInductionProvider provider : providers) structure.getEnergyContainer().addProvider(provider.getBlockPos(), provider);
    }
}
