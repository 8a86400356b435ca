/* Stand-in for Minecraft's BlockPos, and its MutableBlockPos. */
package net.minecraft.core;

public class BlockPos {
    private int x;
    private int y;
    private int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int x() { return x; }
    public int y() { return y; }
    public int z() { return z; }

    /**
     * Always makes a new position, even for a distance of 0, where vanilla returns this.
     */
    public BlockPos relative(Direction direction, int distance) {
        return new BlockPos(x + direction.getStepX() * distance, y + direction.getStepY() * distance, z + direction.getStepZ() * distance);
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints BlockPos[x=1, y=2, z=3], where vanilla's Vec3i prints BlockPos{x=1, y=2, z=3}.
        return "BlockPos[x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos setWithOffset(BlockPos pos, Direction direction) {
            ((BlockPos) this).x = pos.getX() + direction.getStepX();
            ((BlockPos) this).y = pos.getY() + direction.getStepY();
            ((BlockPos) this).z = pos.getZ() + direction.getStepZ();
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
