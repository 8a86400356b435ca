/* Stand-in for Sophisticated Storage's StorageBlockItem: the colours a storage item stack carries. */
package net.p3pp3rf1y.sophisticatedstorage.item;

import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.extensions.IDataComponentHolderExtension;

public class StorageBlockItem extends BlockItem {
    /**
     * Minecraft makes component types with DataComponentType.builder() and registers them; here a
     * type is made from its id string alone.
     */
    public static final DataComponentType<Integer> MAIN_COLOR = new DataComponentType<>("sophisticatedstorage:main_color");
    public static final DataComponentType<Integer> ACCENT_COLOR = new DataComponentType<>("sophisticatedstorage:accent_color");

    public StorageBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    public static Optional<Integer> getMainColorFromComponentHolder(IDataComponentHolderExtension holder) {
        return Optional.ofNullable(holder.get(MAIN_COLOR));
    }

    public static Optional<Integer> getAccentColorFromComponentHolder(IDataComponentHolderExtension holder) {
        return Optional.ofNullable(holder.get(ACCENT_COLOR));
    }
}
