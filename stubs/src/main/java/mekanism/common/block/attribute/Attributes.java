/* Stand-in for Mekanism's Attributes and the smaller block attributes its builders add. */
package mekanism.common.block.attribute;

import java.util.List;

import mekanism.common.content.blocktype.BlockShapes;
import mekanism.common.lib.transmitter.TransmissionType;

public final class Attributes {
    private Attributes() {
    }

    /** The block's tile has an owner and a security mode. */
    public static class AttributeSecurity implements Attribute {
    }

    /** The block reacts to redstone. */
    public static class AttributeRedstone implements Attribute {
    }

    /** The block is a part inside a multiblock. */
    public static class AttributeInternalMultiblock implements Attribute {
    }

    public record AttributeComputerIntegration(String name) implements Attribute {
    }

    public record AttributeCustomShape(BlockShapes.Shape[] bounds) implements Attribute {
    }

    public record AttributeSideConfig(List<TransmissionType> types) implements Attribute {
    }
}
