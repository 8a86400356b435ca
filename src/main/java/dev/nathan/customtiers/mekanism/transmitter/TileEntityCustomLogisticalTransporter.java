/*
 * Logistical transporter block entity that swaps in its own transmitter type and wraps the stock
 * server update with MekanismCaps push and pop calls. During each update, this block's settings
 * are applied.
 */
package dev.nathan.customtiers.mekanism.transmitter;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.content.network.transmitter.LogisticalTransporter;
import mekanism.common.tile.transmitter.TileEntityLogisticalTransporter;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

/**
 * Tier-aware logistical transporter block entity; the block's config is applied while the
 * server update runs.
 */
public class TileEntityCustomLogisticalTransporter extends TileEntityLogisticalTransporter {

    public TileEntityCustomLogisticalTransporter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> holder,
            net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        super(holder, pos, state);
    }

    @Override
    protected LogisticalTransporter createTransmitter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b) {
        // The subclass adds no behaviour of its own. Its settings reach it only through the push
        // made around onUpdateServer.
        return new CustomLogisticalTransporter(b, this);
    }

    @Override
    public void onUpdateServer() {
        // Settings are pushed only when the block has them. The finally block calls pop whether or
        // not the update throws.
        MekanismCaps.from(getBlockState().getBlock()).ifPresent(MekanismCaps::push);
        try {
            super.onUpdateServer();
        } finally {
            MekanismCaps.pop();
        }
    }

    public static final class CustomLogisticalTransporter extends LogisticalTransporter {

        public CustomLogisticalTransporter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b, TileEntityTransmitter t) {
            super(b, t);
        }
    }
}
