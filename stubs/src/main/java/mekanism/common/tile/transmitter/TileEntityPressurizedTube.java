/* Stand-in for Mekanism's TileEntityPressurizedTube. */
package mekanism.common.tile.transmitter;

import mekanism.common.content.network.transmitter.PressurizedTube;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityPressurizedTube extends TileEntityTransmitter {
    public TileEntityPressurizedTube(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected PressurizedTube createTransmitter(Holder<Block> blockProvider) {
        return new PressurizedTube(blockProvider, this);
    }

    @Override
    public PressurizedTube getTransmitter() {
        return (PressurizedTube) super.getTransmitter();
    }
}
