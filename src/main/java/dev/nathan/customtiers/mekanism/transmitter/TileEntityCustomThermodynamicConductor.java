/*
 * Thermodynamic conductor block entity that applies its block's MekanismCaps settings only while
 * the conductor object is built, not during ticks. The settings stay pushed for the whole
 * constructor call and are popped right after.
 */
package dev.nathan.customtiers.mekanism.transmitter;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.content.network.transmitter.ThermodynamicConductor;
import mekanism.common.tile.transmitter.TileEntityThermodynamicConductor;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

/**
 * Tier-aware thermodynamic conductor. The block's config is applied while the transmitter is
 * being created.
 */
public class TileEntityCustomThermodynamicConductor extends TileEntityThermodynamicConductor {

    public TileEntityCustomThermodynamicConductor(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b,
            net.minecraft.core.BlockPos p, net.minecraft.world.level.block.state.BlockState s) {
        super(b, p, s);
    }

    @Override
    protected ThermodynamicConductor createTransmitter(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b) {
        // The lookup uses the holder passed in rather than the block state. Anything read from
        // MekanismCaps while the conductor is being constructed sees this block's settings.
        MekanismCaps.from(b).ifPresent(MekanismCaps::push);
        try {
            return new CustomThermodynamicConductor(b, this);
        } finally {
            MekanismCaps.pop();
        }
    }

    /**
     * Adds nothing to the stock conductor. Its settings come only from the push in
     * createTransmitter.
     */
    public static final class CustomThermodynamicConductor extends ThermodynamicConductor {

        public CustomThermodynamicConductor(net.minecraft.core.Holder<net.minecraft.world.level.block.Block> b, TileEntityTransmitter t) {
            super(b, t);
        }
    }
}
