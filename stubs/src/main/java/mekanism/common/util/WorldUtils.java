/* Stand-in for Mekanism's WorldUtils: the tile at a position, optionally of a class or through loaded chunks. */
package mekanism.common.util;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;

public final class WorldUtils {
    private WorldUtils() {
    }

    public static BlockEntity getTileEntity(Level level, BlockPos pos) {
        return level == null ? null : level.getBlockEntity(pos);
    }

    /** The tile at a position, looked up in the chunk that holds it if that chunk is loaded. */
    public static BlockEntity getTileEntity(Level level, Long2ObjectMap<ChunkAccess> chunkMap, BlockPos pos) {
        ChunkAccess chunk = chunkMap.get(chunkKey(pos));
        return chunk == null ? null : chunk.getBlockEntity(pos);
    }

    /** The chunk position of a block as one long, as ChunkPos.asLong makes it. */
    public static long chunkKey(BlockPos pos) {
        return (long) (pos.getX() >> 4) & 0xFFFFFFFFL | ((long) (pos.getZ() >> 4) & 0xFFFFFFFFL) << 32;
    }

    public static <T extends BlockEntity> T getTileEntity(Class<T> type, Level level, BlockPos pos) {
        BlockEntity tile = getTileEntity(level, pos);
        return type.isInstance(tile) ? type.cast(tile) : null;
    }
}
