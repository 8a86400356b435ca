/* Stand-in for Mekanism's MechanicalPipe: a mechanical pipe, of its block's tier. */
package mekanism.common.content.network.transmitter;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.PipeTier;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public class MechanicalPipe extends Transmitter {
    public final PipeTier tier;

    public MechanicalPipe(Holder<Block> blockProvider, TileEntityTransmitter tile) {
        super(tile);
        tier = Attribute.getTier(blockProvider, PipeTier.class);
    }

    public long getCapacity() {
        return tier.getPipeCapacity();
    }

    /** A pipe pulls its pull amount from what it is connected to, no more than it can hold. */
    @Override
    public void onUpdateServer() {
        lastTransfer = Math.min(tier.getPipePullAmount(), getCapacity());
    }
}
