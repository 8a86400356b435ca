/* Stand-in for Sophisticated Storage's ShulkerBoxBlock. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class ShulkerBoxBlock extends StorageBlockBase {
    public ShulkerBoxBlock(Supplier<Integer> numberOfInventorySlots, Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(explosionResistance, numberOfInventorySlots, numberOfUpgradeSlots);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(BlockStateProperties.FACING);
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.SHULKER_BOX_BLOCK_ENTITY_TYPE.get();
    }
}
