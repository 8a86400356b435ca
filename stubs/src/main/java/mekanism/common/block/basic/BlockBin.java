/* Stand-in for Mekanism's BlockBin. */
package mekanism.common.block.basic;

import java.util.function.UnaryOperator;

import mekanism.common.block.prefab.BlockTile;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.tile.TileEntityBin;

public class BlockBin extends BlockTile<TileEntityBin, Machine<TileEntityBin>> {
    public BlockBin(Machine<TileEntityBin> type, UnaryOperator<Properties> propertiesModifier) {
        super(type, propertiesModifier);
    }
}
