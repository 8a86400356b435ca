/* Stand-in for Mekanism's TileEntityFluidTank: the tile of a fluid tank, its tank sized from its tier's storage and output when it is built. */
package mekanism.common.tile;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.capabilities.fluid.BasicFluidTank;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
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

    @Override
    protected IFluidTankHolder getInitialFluidTanks(IContentsListener listener) {
        FluidTankTier tier = Attribute.getTier(getBlockHolder(), FluidTankTier.class);
        BasicFluidTank container = new BasicFluidTank(tier.getStorage(), tier.getOutput(), listener);
        return () -> List.of(container);
    }
}
