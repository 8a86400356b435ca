/* Stand-in for Mekanism's AttributeStateFacing: the block-state property a block faces by. */
package mekanism.common.block.attribute;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class AttributeStateFacing implements Attribute {
    private final Property<Direction> facingProperty;

    public AttributeStateFacing(Property<Direction> facingProperty) {
        this.facingProperty = facingProperty;
    }

    public Property<Direction> getFacingProperty() {
        return facingProperty;
    }
}
