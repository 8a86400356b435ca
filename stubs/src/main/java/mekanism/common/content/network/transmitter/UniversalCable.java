/* Stand-in for Mekanism's UniversalCable: a universal cable, of its block's tier. */
package mekanism.common.content.network.transmitter;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.CableTier;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public class UniversalCable extends Transmitter {
    public final CableTier tier;

    public UniversalCable(Holder<Block> blockProvider, TileEntityTransmitter tile) {
        super(tile);
        tier = Attribute.getTier(blockProvider, CableTier.class);
    }

    public long getCapacity() {
        return tier.getCableCapacity();
    }

    /** A cable passes on up to its capacity each update. */
    @Override
    public void onUpdateServer() {
        lastTransfer = getCapacity();
    }
}
