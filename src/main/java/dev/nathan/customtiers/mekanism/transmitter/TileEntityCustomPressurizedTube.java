/*
 * Pressurized tube block entity that applies its block's MekanismCaps settings in two ways. It
 * pushes them around each server update, and it builds a tube subclass that reports the configured
 * capacity. Capacity is looked up again on each call rather than stored.
 */
package dev.nathan.customtiers.mekanism.transmitter;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.content.network.transmitter.PressurizedTube;
import mekanism.common.tile.transmitter.TileEntityPressurizedTube;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

public class TileEntityCustomPressurizedTube extends TileEntityPressurizedTube {

    public TileEntityCustomPressurizedTube(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b,
            net.minecraft.core.BlockPos p, net.minecraft.world.level.block.state.BlockState s) {
        super(b, p, s);
    }

    @Override
    protected PressurizedTube createTransmitter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b) {
        // The tube gets this tile as its transmitter tile, and getCapacity reads the block state
        // from it.
        return new CustomPressurizedTube(b, this);
    }

    @Override
    protected void onUpdateServer() {
        // Nothing is pushed when the block has no settings. The pop in finally still runs, even if
        // the update throws.
        MekanismCaps.from(getBlockState().getBlock()).ifPresent(MekanismCaps::push);
        try {
            super.onUpdateServer();
        } finally {
            MekanismCaps.pop();
        }
    }

    /** Pressurized tube whose capacity comes from its carrying tile's block config, falling back to the stock capacity. */
    public static final class CustomPressurizedTube extends PressurizedTube {

        public CustomPressurizedTube(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b, TileEntityTransmitter t) {
            super(b, t);
        }

        @Override
        public long getCapacity() {
            // super.getCapacity is called only when the block has no settings. When settings
            // exist, tubeCapacity replaces the stock value completely.
            return MekanismCaps.from(getTransmitterTile().getBlockState().getBlock())
                .map(TierDefinition.MekanismSettings::tubeCapacity).orElseGet(super::getCapacity);
        }
    }
}
