/* Stand-in for Mekanism's ItemBlockBin. */
package mekanism.common.item.block;

import mekanism.common.block.basic.BlockBin;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's bin item.
 */
public class ItemBlockBin extends ItemBlockMekanism<BlockBin> {
    public ItemBlockBin(BlockBin block) {
        super(block, new Properties());
    }
}
