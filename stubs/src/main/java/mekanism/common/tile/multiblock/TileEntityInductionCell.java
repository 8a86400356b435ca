/* Stand-in for Mekanism's TileEntityInductionCell: the tile of an induction cell, of its block's tier. */
package mekanism.common.tile.multiblock;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.InductionCellTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityInductionCell extends TileEntityMekanism {
    public final InductionCellTier tier;

    public TileEntityInductionCell(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, InductionCellTier.class);
    }
}
