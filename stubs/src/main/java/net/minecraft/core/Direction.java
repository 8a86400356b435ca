/* Stand-in for Minecraft's Direction. */
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }

    public int get3DDataValue() {
        return ordinal();
    }

    public Axis getAxis() {
        return this == DOWN || this == UP ? Axis.Y : this == NORTH || this == SOUTH ? Axis.Z : Axis.X;
    }

    public AxisDirection getAxisDirection() {
        return this == UP || this == SOUTH || this == EAST ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public int getStepX() {
        return getAxis() == Axis.X ? step() : 0;
    }

    public int getStepY() {
        return getAxis() == Axis.Y ? step() : 0;
    }

    public int getStepZ() {
        return getAxis() == Axis.Z ? step() : 0;
    }

    private int step() {
        return getAxisDirection() == AxisDirection.POSITIVE ? 1 : -1;
    }
}
