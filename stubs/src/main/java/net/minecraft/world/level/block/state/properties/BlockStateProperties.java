/* Stand-in for Minecraft's BlockStateProperties: the shared block-state properties the code names. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Direction> FACING = new Property<>("facing", List.of(Direction.values()));

    private BlockStateProperties() {
    }
}
