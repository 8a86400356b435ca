/* Stand-in for Mekanism's WorldUtils: the tile at a position, optionally of a class. */
package mekanism.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class WorldUtils {
    private WorldUtils() {
    }

    public static BlockEntity getTileEntity(Level level, BlockPos pos) {
        return level == null ? null : level.getBlockEntity(pos);
    }

    public static <T extends BlockEntity> T getTileEntity(Class<T> type, Level level, BlockPos pos) {
        BlockEntity tile = getTileEntity(level, pos);
        return type.isInstance(tile) ? type.cast(tile) : null;
    }
}
