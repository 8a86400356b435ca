/* Stand-in for Create's EncasingRegistry: the encased variants registered for each encasable block. */
package com.simibubi.create.content.decoration.encasing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class EncasingRegistry {
    private static final Map<Block, List<Block>> VARIANTS = new HashMap<>();

    private EncasingRegistry() {
    }

    public static void addVariant(Block encasable, Block encased) {
        VARIANTS.computeIfAbsent(encasable, block -> new ArrayList<>()).add(encased);
    }

    public static List<Block> getVariants(Block encasable) {
        return VARIANTS.getOrDefault(encasable, List.of());
    }
}
