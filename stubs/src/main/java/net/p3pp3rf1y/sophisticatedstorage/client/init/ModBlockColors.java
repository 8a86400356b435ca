/* Stand-in for Sophisticated Storage's ModBlockColors: tints from the storage block entity's main and accent colours. */
package net.p3pp3rf1y.sophisticatedstorage.client.init;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

public final class ModBlockColors {
    private ModBlockColors() {
    }

    private static int getBarrelTintColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        return storageColor(level, pos, tintIndex);
    }

    private static int getChestShulkerBoxColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        return storageColor(level, pos, tintIndex);
    }

    private static int storageColor(BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        if (level == null || pos == null || !(level.getBlockEntity(pos) instanceof StorageBlockEntity storage)) return -1;
        return tintIndex == 1000 ? storage.getMainColor() : tintIndex == 1001 ? storage.getAccentColor() : -1;
    }
}
