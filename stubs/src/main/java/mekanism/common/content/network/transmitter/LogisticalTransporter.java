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

    public int getPullAmount() {
        return tier.getPullAmount();
    }

    public int getSpeed() {
        return tier.getSpeed();
    }
}
