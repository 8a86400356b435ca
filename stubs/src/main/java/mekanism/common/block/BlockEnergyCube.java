/* Stand-in for Mekanism's BlockEnergyCube. */
package mekanism.common.block;

import mekanism.common.block.prefab.BlockTile;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.tile.TileEntityEnergyCube;

public class BlockEnergyCube extends BlockTile<TileEntityEnergyCube, Machine<TileEntityEnergyCube>> {
    public BlockEnergyCube(Machine<TileEntityEnergyCube> type) {
        super(type, properties -> properties);
    }
}
