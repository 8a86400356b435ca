/* Stand-in for Minecraft's Fluid: a kind of fluid, told apart by identity. */
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
