/* Stand-in for Mekanism's ItemBlockChemicalTank. */
package mekanism.common.item.block;

import mekanism.common.block.prefab.BlockTile;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's tank item.
 */
public class ItemBlockChemicalTank extends ItemBlockMekanism<BlockTile.BlockTileModel<?, ?>> {
    public ItemBlockChemicalTank(BlockTile.BlockTileModel<?, ?> block) {
        super(block, new Properties());
    }
}
