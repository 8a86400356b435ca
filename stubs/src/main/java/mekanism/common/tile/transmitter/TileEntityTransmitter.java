/* Stand-in for Mekanism's TileEntityTransmitter: a transmitter tile, which makes its transmitter from its block holder. */
package mekanism.common.tile.transmitter;

import mekanism.common.capabilities.Capabilities;
import mekanism.common.content.network.transmitter.Transmitter;
import mekanism.common.tile.base.CapabilityTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityTransmitter extends CapabilityTileEntity {
    public static final Capabilities.Provider CONFIGURABLE_PROVIDER = new Capabilities.Provider("configurable");

    private final Transmitter transmitter;

    public TileEntityTransmitter(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        transmitter = createTransmitter(blockProvider);
    }

    protected abstract Transmitter createTransmitter(Holder<Block> blockProvider);

    public Transmitter getTransmitter() {
        return transmitter;
    }

    public static void tickServer(Level level, BlockPos pos, BlockState state, TileEntityTransmitter transmitter) {
        transmitter.onUpdateServer();
    }

    protected void onUpdateServer() {
        transmitter.onUpdateServer();
    }
}
