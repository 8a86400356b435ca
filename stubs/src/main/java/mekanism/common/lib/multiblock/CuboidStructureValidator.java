/*
 * Stand-in for Mekanism's CuboidStructureValidator: checks each inner block of a multiblock in its world,
 * with the chunks it has loaded, through validateInner.
 */
package mekanism.common.lib.multiblock;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public abstract class CuboidStructureValidator<T> {
    protected Level world;

    public void init(Level world) {
        this.world = world;
    }

    /** Whether every inner position holds a block the structure takes. */
    public boolean validateInner(Iterable<BlockPos> inner) {
        Long2ObjectMap<ChunkAccess> chunkMap = new Long2ObjectOpenHashMap<>();
        for (BlockPos pos : inner) {
            chunkMap.computeIfAbsent(WorldUtils.chunkKey(pos), key -> new ChunkAccess(world));
            if (!validateInner(world.getBlockState(pos), chunkMap, pos)) return false;
        }
        return true;
    }

    protected boolean validateInner(BlockState state, Long2ObjectMap<ChunkAccess> chunkMap, BlockPos pos) {
        return false;
    }

    public abstract void postFormation(T structure);
}
