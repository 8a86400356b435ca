/* Stand-in for Mekanism's ITileDirectional: a tile that faces a direction. */
package mekanism.common.tile.interfaces;

import net.minecraft.core.Direction;

public interface ITileDirectional {
    boolean isDirectional();

    Direction getDirection();

    void setFacing(Direction direction, boolean update);
}
