/* Stand-in for Sophisticated Storage's BarrelBlock. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class BarrelBlock extends StorageBlockBase {
    public BarrelBlock(Supplier<Integer> numberOfInventorySlots, Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(explosionResistance, numberOfInventorySlots, numberOfUpgradeSlots);
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get();
    }
}
