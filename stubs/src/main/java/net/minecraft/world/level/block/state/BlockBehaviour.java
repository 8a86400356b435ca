/* Stand-in for Minecraft's BlockBehaviour and its Properties. */
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public static class Properties {
        float explosionResistance;

        public static Properties of() {
            return new Properties();
        }

        /** A copy of another block's properties. */
        public static Properties ofFullCopy(BlockBehaviour block) {
            // Copies only explosion resistance, not map colour, while Minecraft's ofFullCopy
            // copies all of the other block's properties.
            return new Properties().explosionResistance(block.explosionResistance);
        }

        public Properties explosionResistance(float resistance) {
            this.explosionResistance = resistance;
            return this;
        }

        MapColor mapColor;

        public Properties mapColor(MapColor color) {
            this.mapColor = color;
            return this;
        }
    }

    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.explosionResistance = properties.explosionResistance;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }
}
