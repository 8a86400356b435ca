/* Stand-in for Mekanism's BlockBase: a block of a block type, its block-state properties taken from the type's attributes. */
package mekanism.common.block.prefab;

import java.util.List;
import java.util.function.UnaryOperator;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.content.blocktype.BlockType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockBase<TYPE extends BlockType> extends Block {
    /** Block's constructor asks for the properties before this block's fields are set. */
    private static final ThreadLocal<BlockType> CONSTRUCTING = new ThreadLocal<>();

    protected final TYPE type;

    public BlockBase(TYPE type, UnaryOperator<Properties> propertiesModifier) {
        super(constructing(type, propertiesModifier.apply(Properties.of())));
        CONSTRUCTING.remove();
        this.type = type;
    }

    private static Properties constructing(BlockType type, Properties properties) {
        CONSTRUCTING.set(type);
        return properties;
    }

    public TYPE getType() {
        return type;
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        for (Attribute attribute : CONSTRUCTING.get().getAll()) {
            if (attribute instanceof AttributeStateFacing facing) properties.add(facing.getFacingProperty());
        }
    }
}
