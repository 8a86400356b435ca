/* Stand-in for Mekanism's ItemBlockInductionCell. */
package mekanism.common.item.block;

import mekanism.common.block.prefab.BlockTile;

public class ItemBlockInductionCell extends ItemBlockMekanism<BlockTile<?, ?>> {
    public ItemBlockInductionCell(BlockTile<?, ?> block) {
        super(block, new Properties());
    }
}
