/* Stand-in for Create's BlockStressValues: the stress impact registered for each block. */
package com.simibubi.create.api.stress;

import java.util.HashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    public static final Registry IMPACTS = new Registry();

    private BlockStressValues() {
    }

    /** The impact of a block, 0 when none is registered. */
    public static double getImpact(Block block) {
        DoubleSupplier impact = IMPACTS.get(block);
        return impact == null ? 0 : impact.getAsDouble();
    }

    public static final class Registry {
        private final Map<Block, DoubleSupplier> values = new HashMap<>();

        public void register(Block block, DoubleSupplier value) {
            values.put(block, value);
        }

        public DoubleSupplier get(Block block) {
            return values.get(block);
        }
    }
}
