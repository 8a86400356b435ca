/* Stand-in for Mekanism's PressurizedTube: a pressurized tube, of its block's tier. */
package mekanism.common.content.network.transmitter;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.TubeTier;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public class PressurizedTube extends Transmitter {
    public final TubeTier tier;

    public PressurizedTube(Holder<Block> blockProvider, TileEntityTransmitter tile) {
        super(tile);
        tier = Attribute.getTier(blockProvider, TubeTier.class);
    }

    public long getCapacity() {
        return tier.getTubeCapacity();
    }

    /** A tube pulls its pull amount from what it is connected to, no more than it can hold. */
    @Override
    public void onUpdateServer() {
        lastTransfer = Math.min(tier.getTubePullAmount(), getCapacity());
    }
}
