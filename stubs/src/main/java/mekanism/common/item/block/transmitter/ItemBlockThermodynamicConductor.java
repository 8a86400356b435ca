/* Stand-in for Mekanism's ItemBlockThermodynamicConductor. */
package mekanism.common.item.block.transmitter;

import mekanism.common.block.transmitter.BlockSmallTransmitter;
import mekanism.common.item.block.ItemBlockMekanism;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's, which show tier stats.
 */
public class ItemBlockThermodynamicConductor extends ItemBlockMekanism<BlockSmallTransmitter<?>> {
    public ItemBlockThermodynamicConductor(BlockSmallTransmitter<?> block) {
        super(block, new Properties());
    }
}
