/* Stand-in for Mekanism's TileEntityInductionCell: the tile of an induction cell, its energy container sized from its block's energy storage when it is built. */
package mekanism.common.tile.multiblock;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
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

    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        AttributeEnergy energy = Attribute.get(getBlockHolder(), AttributeEnergy.class);
        BasicEnergyContainer container = new BasicEnergyContainer(energy.getStorage(), energy.getStorage(), listener);
        return () -> List.of(container);
    }
}
