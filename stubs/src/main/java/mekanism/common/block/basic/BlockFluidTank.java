/* Stand-in for Mekanism's BlockFluidTank. */
package mekanism.common.block.basic;

import mekanism.common.block.prefab.BlockTile;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.tile.TileEntityFluidTank;

public class BlockFluidTank extends BlockTile<TileEntityFluidTank, Machine<TileEntityFluidTank>> {
    public BlockFluidTank(Machine<TileEntityFluidTank> type) {
        super(type, properties -> properties);
    }
}
