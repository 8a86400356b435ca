/*
 * Stand-in for Create's ConnectedTextureBehaviour: which shift a face uses and whether it connects to
 * a neighbour. Seen from outside a face, "up" is UP for side faces (NORTH for the top, SOUTH for the
 * bottom) and "right" is the viewer's right; a context records, for each neighbour its type asks
 * about, whether the face connects to it.
 */
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ConnectedTextureBehaviour {
    public abstract CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite);

    public CTSpriteShiftEntry getShift(BlockState state, RandomSource rand, Direction direction, TextureAtlasSprite sprite) {
        return getShift(state, direction, sprite);
    }

    public abstract boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader, BlockPos pos,
                                       BlockPos otherPos, Direction face);

    public boolean buildContextForOccludedDirections() {
        return false;
    }

    public CTType getDataType(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction direction) {
        CTSpriteShiftEntry shift = getShift(state, direction, null);
        return shift == null ? null : shift.getType();
    }

    /** The neighbour's face on this side is covered: a block stands in front of it. */
    protected boolean isBeingBlocked(BlockState state, BlockAndTintGetter reader, BlockPos pos, BlockPos otherPos, Direction face) {
        return reader.getBlockState(otherPos.relative(face)).getBlock() != Blocks.AIR;
    }

    public CTContext buildContext(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face,
                                  ContextRequirement requirement) {
        Direction up = face == Direction.UP ? Direction.NORTH : face == Direction.DOWN ? Direction.SOUTH : Direction.UP;
        Direction right = switch (face) {
            case NORTH -> Direction.WEST;
            case SOUTH -> Direction.EAST;
            case EAST -> Direction.NORTH;
            case WEST -> Direction.SOUTH;
            default -> Direction.EAST;
        };
        CTContext context = new CTContext();
        context.up = requirement.up && connects(reader, pos, state, face, pos.relative(up));
        context.down = requirement.down && connects(reader, pos, state, face, pos.relative(up.getOpposite()));
        context.left = requirement.left && connects(reader, pos, state, face, pos.relative(right.getOpposite()));
        context.right = requirement.right && connects(reader, pos, state, face, pos.relative(right));
        return context;
    }

    private boolean connects(BlockAndTintGetter reader, BlockPos pos, BlockState state, Direction face, BlockPos otherPos) {
        return connectsTo(state, reader.getBlockState(otherPos), reader, pos, otherPos, face);
    }

    public static class CTContext {
        public boolean up;
        public boolean down;
        public boolean left;
        public boolean right;
    }

    public record ContextRequirement(boolean up, boolean down, boolean left, boolean right) {
    }

    /** Connects unblocked neighbours of the same block. */
    public abstract static class Base extends ConnectedTextureBehaviour {
        @Override
        public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader, BlockPos pos,
                                  BlockPos otherPos, Direction face) {
            return !isBeingBlocked(state, reader, pos, otherPos, face) && state.getBlock() == other.getBlock();
        }
    }
}
