/* Stand-in for Mekanism's TileEntityFluidTank: the tile of a fluid tank, of its block's tier. */
package mekanism.common.tile;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.FluidTankTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityFluidTank extends TileEntityMekanism {
    public final FluidTankTier tier;

    public TileEntityFluidTank(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, FluidTankTier.class);
    }
}
