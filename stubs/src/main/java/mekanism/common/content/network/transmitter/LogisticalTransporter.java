/* Stand-in for Mekanism's LogisticalTransporter: a logistical transporter, of its block's tier. */
package mekanism.common.content.network.transmitter;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.TransporterTier;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public class LogisticalTransporter extends Transmitter {
    public final TransporterTier tier;

    public LogisticalTransporter(Holder<Block> blockProvider, TileEntityTransmitter tile) {
        super(tile);
        tier = Attribute.getTier(blockProvider, TransporterTier.class);
    }

    private int lastSpeed;

    /** A transporter pulls its pull amount of items and moves them at its speed. */
    @Override
    public void onUpdateServer() {
        lastTransfer = tier.getPullAmount();
        lastSpeed = tier.getSpeed();
    }

    public int getLastSpeed() {
        return lastSpeed;
    }
}
