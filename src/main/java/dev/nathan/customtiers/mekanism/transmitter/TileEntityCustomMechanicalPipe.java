package dev.nathan.customtiers.mekanism.transmitter;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.content.network.transmitter.MechanicalPipe;
import mekanism.common.tile.transmitter.TileEntityMechanicalPipe;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

/**
 * Tier-aware mechanical pipe. The block entity applies its block's config during the server
 * update; the transmitter reads this tile (via {@code getTransmitterTile()}) for its capacity.
 */
public class TileEntityCustomMechanicalPipe extends TileEntityMechanicalPipe {

    public TileEntityCustomMechanicalPipe(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b,
            net.minecraft.core.BlockPos p, net.minecraft.world.level.block.state.BlockState s) {
        super(b, p, s);
    }

    @Override
    protected MechanicalPipe createTransmitter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b) {
        return new CustomMechanicalPipe(b, this);
    }

    @Override
    protected void onUpdateServer() {
        // The push comes before super and the pop sits in finally, so the config is active only
        // for this tile's update, even if the update throws.
        MekanismCaps.from(getBlockState().getBlock()).ifPresent(MekanismCaps::push);
        try {
            super.onUpdateServer();
        } finally {
            MekanismCaps.pop();
        }
    }

    /**
     * Mechanical pipe whose capacity comes from its carrying tile's block config, falling back to
     * the stock capacity.
     */
    public static final class CustomMechanicalPipe extends MechanicalPipe {

        public CustomMechanicalPipe(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b, TileEntityTransmitter t) {
            super(b, t);
        }

        @Override
        public long getCapacity() {
            // Read from the tile's current block on every call, not cached. The int config value
            // is widened to long. A block without config keeps the stock capacity.
            return MekanismCaps.from(getTransmitterTile().getBlockState().getBlock())
                .map(s -> (long) s.pipeCapacity()).orElseGet(super::getCapacity);
        }
    }
}
