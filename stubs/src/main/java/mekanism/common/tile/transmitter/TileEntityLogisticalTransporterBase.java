/* Stand-in for Mekanism's TileEntityLogisticalTransporterBase: a transporter tile, which also ticks on the client. */
package mekanism.common.tile.transmitter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityLogisticalTransporterBase extends TileEntityTransmitter {
    protected TileEntityLogisticalTransporterBase(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    public static void tickClient(Level level, BlockPos pos, BlockState state, TileEntityLogisticalTransporterBase transmitter) {
        transmitter.onUpdateClient();
    }

    /**
     * Empty in this stub, so nothing moves on the client; in Mekanism, the client tick advances
     * the items in transit.
     */
    protected void onUpdateClient() {
    }
}
