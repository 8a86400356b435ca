/* Stand-in for Sophisticated Storage's WoodStorageBlockItem: the wood a storage item stack is made of. */
package net.p3pp3rf1y.sophisticatedstorage.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.neoforge.common.extensions.IDataComponentHolderExtension;

public class WoodStorageBlockItem extends StorageBlockItem {
    public static final DataComponentType<WoodType> WOOD_TYPE = new DataComponentType<>("sophisticatedstorage:wood_type");

    public WoodStorageBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    public static Optional<WoodType> getWoodType(IDataComponentHolderExtension holder) {
        return Optional.ofNullable(holder.get(WOOD_TYPE));
    }
}
