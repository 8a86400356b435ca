/* Stand-in for Sophisticated Storage's BarrelBlockItem. */
package net.p3pp3rf1y.sophisticatedstorage.item;

import net.minecraft.world.level.block.Block;

public class BarrelBlockItem extends WoodStorageBlockItem {
    public BarrelBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
