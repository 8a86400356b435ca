/* Stand-in for Mekanism's TileEntityEnergyCube: the tile of an energy cube, its energy container sized from its tier's capacity and output when it is built. */
package mekanism.common.tile;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.tier.EnergyCubeTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityEnergyCube extends TileEntityMekanism {
    public final EnergyCubeTier tier;

    public TileEntityEnergyCube(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, EnergyCubeTier.class);
    }

    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        EnergyCubeTier tier = Attribute.getTier(getBlockHolder(), EnergyCubeTier.class);
        BasicEnergyContainer container = new BasicEnergyContainer(tier.getMaxEnergy(), tier.getOutput(), listener);
        return () -> List.of(container);
    }
}
