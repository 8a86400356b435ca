/* Stand-in for Minecraft's BlockEntity: saving and loading its own data, and being marked changed. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState blockState;
    private Level level;
    private boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.pos = pos;
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return blockState; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean isChanged() { return changed; }

    /**
     * Only sets the flag that isChanged reads, while Minecraft's setChanged marks the level's
     * chunk as needing a save.
     */
    public void setChanged() {
        changed = true;
    }

    protected void saveAdditional(CompoundTag tag, RegistryAccess registries) {
    }

    protected void loadAdditional(CompoundTag tag, RegistryAccess registries) {
    }

    public final CompoundTag saveWithoutMetadata(RegistryAccess registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    public final void loadCustomOnly(CompoundTag tag, RegistryAccess registries) {
        loadAdditional(tag, registries);
    }
}
