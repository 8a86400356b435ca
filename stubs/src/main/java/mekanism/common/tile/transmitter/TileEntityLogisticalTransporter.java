/* Stand-in for Mekanism's TileEntityLogisticalTransporter. */
package mekanism.common.tile.transmitter;

import mekanism.common.content.network.transmitter.LogisticalTransporter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityLogisticalTransporter extends TileEntityLogisticalTransporterBase {
    public TileEntityLogisticalTransporter(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected LogisticalTransporter createTransmitter(Holder<Block> blockProvider) {
        return new LogisticalTransporter(blockProvider, this);
    }

    @Override
    public LogisticalTransporter getTransmitter() {
        return (LogisticalTransporter) super.getTransmitter();
    }
}
