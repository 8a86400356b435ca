/* Stand-in for Create's RotatedPillarKineticBlock: a kinetic block turning about an axis. */
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;

public class RotatedPillarKineticBlock extends Block {
    /**
     * This is a new property made here, whereas Create reuses the vanilla axis property,
     * BlockStateProperties.AXIS.
     */
    public static final Property<Direction.Axis> AXIS = new Property<>("axis", List.of(Direction.Axis.values()));

    public RotatedPillarKineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        properties.add(AXIS);
    }
}
