/* Stand-in for Sophisticated Storage's BarrelBlock. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class BarrelBlock extends StorageBlockBase {
    public static final Property<Boolean> FLAT_TOP = new Property<>("flat_top", List.of(false, true));

    public BarrelBlock(Supplier<Integer> numberOfInventorySlots, Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(explosionResistance, numberOfInventorySlots, numberOfUpgradeSlots);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(BlockStateProperties.FACING);
        properties.add(FLAT_TOP);
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.BARREL_BLOCK_ENTITY_TYPE.get();
    }
}
