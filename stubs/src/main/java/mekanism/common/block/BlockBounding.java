/* Stand-in for Mekanism's BlockBounding: the extra space of a large machine, pointing at its main block. */
package mekanism.common.block;

import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tile.TileEntityBoundingBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockBounding extends Block implements EntityBlock {
    public BlockBounding() {
        super(Properties.of());
    }

    /** The main block's position, or null when this is no bounding block that knows its main block. */
    public static BlockPos getMainBlockPos(Level level, BlockPos thisPos) {
        return level.getBlockEntity(thisPos) instanceof TileEntityBoundingBlock bounding ? bounding.getMainPos() : null;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TileEntityBoundingBlock(pos, state);
    }
}
