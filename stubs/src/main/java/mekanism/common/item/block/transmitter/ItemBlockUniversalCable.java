/* Stand-in for Mekanism's ItemBlockUniversalCable. */
package mekanism.common.item.block.transmitter;

import mekanism.common.block.transmitter.BlockSmallTransmitter;
import mekanism.common.item.block.ItemBlockMekanism;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's, which show tier stats.
 */
public class ItemBlockUniversalCable extends ItemBlockMekanism<BlockSmallTransmitter<?>> {
    public ItemBlockUniversalCable(BlockSmallTransmitter<?> block) {
        super(block, new Properties());
    }
}
