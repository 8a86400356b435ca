/* Stand-in for Mekanism's ItemBlockLogisticalTransporter. */
package mekanism.common.item.block.transmitter;

import mekanism.common.block.transmitter.BlockLargeTransmitter;
import mekanism.common.item.block.ItemBlockMekanism;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's, which show tier stats.
 */
public class ItemBlockLogisticalTransporter extends ItemBlockMekanism<BlockLargeTransmitter<?>> {
    public ItemBlockLogisticalTransporter(BlockLargeTransmitter<?> block) {
        super(block, new Properties());
    }
}
