/* Stand-in for Minecraft's StateDefinition: every state a block can take, one per combination of its property values. */
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final List<BlockState> states = new ArrayList<>();

    public StateDefinition(BlockState defaultState) {
        states.add(defaultState);
        for (Property<?> property : defaultState.getProperties()) {
            List<BlockState> combined = new ArrayList<>();
            for (BlockState state : states) combined.addAll(withEachValue(state, property));
            states.clear();
            states.addAll(combined);
        }
    }

    private static <T extends Comparable<T>> List<BlockState> withEachValue(BlockState state, Property<T> property) {
        List<BlockState> result = new ArrayList<>();
        for (T value : property.getPossibleValues()) result.add(state.setValue(property, value));
        return result;
    }

    /**
     * Returns the live, mutable list, built from one default state, where Minecraft builds states
     * through a Builder and returns an immutable list.
     */
    public List<BlockState> getPossibleStates() {
        return states;
    }
}
