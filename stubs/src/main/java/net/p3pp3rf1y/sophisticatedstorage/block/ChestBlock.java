/* Stand-in for Sophisticated Storage's ChestBlock. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

public class ChestBlock extends StorageBlockBase {
    public static final Property<ChestType> TYPE = new Property<>("type", List.of(ChestType.values()));

    public ChestBlock(Supplier<Integer> numberOfInventorySlots, Supplier<Integer> numberOfUpgradeSlots, float explosionResistance) {
        super(explosionResistance, numberOfInventorySlots, numberOfUpgradeSlots);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(BlockStateProperties.FACING);
        properties.add(TYPE);
    }

    @Override
    protected BlockEntityType<StorageBlockEntity> getBlockEntityType() {
        return ModBlocks.CHEST_BLOCK_ENTITY_TYPE.get();
    }
}
