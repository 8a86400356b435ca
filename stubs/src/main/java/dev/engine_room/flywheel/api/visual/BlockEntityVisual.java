/* Stand-in for Flywheel's BlockEntityVisual: the visual of one block entity. */
package dev.engine_room.flywheel.api.visual;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityVisual<T extends BlockEntity> {
}
