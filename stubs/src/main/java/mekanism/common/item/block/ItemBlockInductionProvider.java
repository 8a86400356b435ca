/* Stand-in for Mekanism's ItemBlockInductionProvider. */
package mekanism.common.item.block;

import mekanism.common.block.prefab.BlockTile;

public class ItemBlockInductionProvider extends ItemBlockMekanism<BlockTile<?, ?>> {
    public ItemBlockInductionProvider(BlockTile<?, ?> block) {
        super(block, new Properties());
    }
}
