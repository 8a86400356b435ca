/* Stand-in for Mekanism's ItemBlockEnergyCube. */
package mekanism.common.item.block;

import mekanism.common.block.BlockEnergyCube;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's cube item.
 */
public class ItemBlockEnergyCube extends ItemBlockMekanism<BlockEnergyCube> {
    public ItemBlockEnergyCube(BlockEnergyCube block) {
        super(block, new Properties());
    }
}
