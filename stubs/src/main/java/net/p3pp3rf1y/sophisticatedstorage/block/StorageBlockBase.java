/* Stand-in for Sophisticated Storage's StorageBlockBase: a storage block whose block entity type is its kind's. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class StorageBlockBase extends Block implements EntityBlock {
    protected final Supplier<Integer> numberOfInventorySlots;
    protected final Supplier<Integer> numberOfUpgradeSlots;

    protected StorageBlockBase(float explosionResistance, Supplier<Integer> numberOfInventorySlots,
                               Supplier<Integer> numberOfUpgradeSlots) {
        super(BlockBehaviour.Properties.of().explosionResistance(explosionResistance));
        this.numberOfInventorySlots = numberOfInventorySlots;
        this.numberOfUpgradeSlots = numberOfUpgradeSlots;
    }

    public int getNumberOfInventorySlots() {
        return numberOfInventorySlots.get();
    }

    public int getNumberOfUpgradeSlots() {
        return numberOfUpgradeSlots.get();
    }

    protected abstract BlockEntityType<StorageBlockEntity> getBlockEntityType();

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StorageBlockEntity(getBlockEntityType(), pos, state);
    }
}
