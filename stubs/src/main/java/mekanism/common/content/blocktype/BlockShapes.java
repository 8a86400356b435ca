/* Stand-in for Mekanism's BlockShapes: shapes by name only, since the stand-in has no geometry. */
package mekanism.common.content.blocktype;

public final class BlockShapes {
    public record Shape(String name) {
    }

    public static final Shape[] FLUID_TANK = {new Shape("fluid_tank")};
    public static final Shape[] CHEMICAL_TANK = {new Shape("chemical_tank")};

    private BlockShapes() {
    }
}
