/* Stand-in for Minecraft's BlockModelShaper: the model location of a block state. */
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockModelShaper {
    private BlockModelShaper() {
    }

    /** The block's id and its property values sorted by name, e.g. axis=x,bottom_shaft=false. */
    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        List<String> values = new ArrayList<>();
        for (Property<?> property : state.getProperties()) {
            // Each value is written as its toString in lower case, where vanilla uses
            // Property.getName, the serialized name for enum properties.
            values.add(property.getName() + "=" + value(state, property).toLowerCase(Locale.ROOT));
        }
        values.sort(null);
        return new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), String.join(",", values));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String value(BlockState state, Property<?> property) {
        return String.valueOf(state.getValue((Property) property));
    }
}
