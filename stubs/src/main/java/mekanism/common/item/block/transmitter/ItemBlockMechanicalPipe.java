/* Stand-in for Mekanism's ItemBlockMechanicalPipe. */
package mekanism.common.item.block.transmitter;

import mekanism.common.block.transmitter.BlockLargeTransmitter;
import mekanism.common.item.block.ItemBlockMekanism;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's, which show tier stats.
 */
public class ItemBlockMechanicalPipe extends ItemBlockMekanism<BlockLargeTransmitter<?>> {
    public ItemBlockMechanicalPipe(BlockLargeTransmitter<?> block) {
        super(block, new Properties());
    }
}
