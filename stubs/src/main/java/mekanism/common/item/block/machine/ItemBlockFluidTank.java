/* Stand-in for Mekanism's ItemBlockFluidTank. */
package mekanism.common.item.block.machine;

import mekanism.common.block.basic.BlockFluidTank;
import mekanism.common.item.block.ItemBlockMekanism;

/**
 * Adds no tooltip lines of its own, unlike Mekanism's tank item.
 */
public class ItemBlockFluidTank extends ItemBlockMekanism<BlockFluidTank> {
    public ItemBlockFluidTank(BlockFluidTank block) {
        super(block, new Properties());
    }
}
