/* Stand-in for Mekanism's TileEntityBoundingBlock: where the main block of its machine is. */
package mekanism.common.tile;

import mekanism.common.registries.MekanismBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBoundingBlock extends BlockEntity {
    private BlockPos mainPos;

    public TileEntityBoundingBlock(BlockPos pos, BlockState state) {
        super(MekanismBlocks.BOUNDING_BLOCK_TILE.get(), pos, state);
    }

    public BlockPos getMainPos() {
        return mainPos;
    }

    public void setMainLocation(BlockPos pos) {
        mainPos = pos;
    }
}
