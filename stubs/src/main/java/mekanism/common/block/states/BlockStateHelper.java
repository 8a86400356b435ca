/* Stand-in for Mekanism's BlockStateHelper: carries a state's property values onto another block's state. */
package mekanism.common.block.states;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockStateHelper {
    private BlockStateHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState copyStateData(BlockState oldState, BlockState newState) {
        for (Property property : oldState.getProperties()) {
            if (newState.hasProperty(property)) newState = newState.setValue(property, oldState.getValue(property));
        }
        return newState;
    }
}
