/* Stand-in for Mekanism's ItemBlockFactory. */
package mekanism.common.item.block.machine;

import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.item.block.ItemBlockMekanism;

public class ItemBlockFactory extends ItemBlockMekanism<BlockFactoryMachine.BlockFactory<?>> {
    public ItemBlockFactory(BlockFactoryMachine.BlockFactory<?> block) {
        super(block, new Properties());
    }
}
