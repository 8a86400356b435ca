/* Stand-in for Sophisticated Storage's LimitedBarrelBlock: a barrel of 1 to 4 slots, each holding a multiple of a stack. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class LimitedBarrelBlock extends BarrelBlock {
    private final Supplier<Integer> baseSlotLimitMultiplier;

    public LimitedBarrelBlock(int numberOfInventorySlots, Supplier<Integer> baseSlotLimitMultiplier,
                              Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(() -> numberOfInventorySlots, numberOfUpgradeSlots, explosionResistance);
        this.baseSlotLimitMultiplier = baseSlotLimitMultiplier;
    }

    public int getBaseStackSizeMultiplier() {
        return baseSlotLimitMultiplier.get();
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.LIMITED_BARREL_BLOCK_ENTITY_TYPE.get();
    }
}
