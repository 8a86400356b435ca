/* Stand-in for Mekanism's ItemBlockMekanism: the item of one of its blocks. */
package mekanism.common.item.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class ItemBlockMekanism<BLOCK extends Block> extends BlockItem {
    private final BLOCK block;

    public ItemBlockMekanism(BLOCK block, Properties properties) {
        super(block, properties);
        this.block = block;
    }

    @Override
    public BLOCK getBlock() {
        return block;
    }
}
