/* Stand-in for Sophisticated Storage's ChestBlock. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class ChestBlock extends StorageBlockBase {
    public ChestBlock(Supplier<Integer> numberOfInventorySlots, Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(explosionResistance, numberOfInventorySlots, numberOfUpgradeSlots);
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get();
    }
}
