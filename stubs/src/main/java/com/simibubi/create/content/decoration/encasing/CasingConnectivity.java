/* Stand-in for Create's CasingConnectivity: per block, the casing (its shift) and which of its faces may connect. */
package com.simibubi.create.content.decoration.encasing;

import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class CasingConnectivity {
    private final Map<Block, Entry> entries = new HashMap<>();

    public Entry get(BlockState state) {
        return entries.get(state.getBlock());
    }

    public void makeCasing(Block block, CTSpriteShiftEntry casing) {
        make(block, casing, (state, face) -> true);
    }

    public void make(Block block, CTSpriteShiftEntry casing, BiPredicate<BlockState, Direction> predicate) {
        entries.put(block, new Entry(casing, predicate));
    }

    public static class Entry {
        private final CTSpriteShiftEntry casing;
        private final BiPredicate<BlockState, Direction> predicate;

        private Entry(CTSpriteShiftEntry casing, BiPredicate<BlockState, Direction> predicate) {
            this.casing = casing;
            this.predicate = predicate;
        }

        public CTSpriteShiftEntry getCasing() {
            return casing;
        }

        public boolean isSideValid(BlockState state, Direction face) {
            return predicate.test(state, face);
        }
    }
}
