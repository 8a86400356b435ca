/*
 * Stand-in for Create's EncasedCogwheelBlock: a small or large cogwheel in a casing, with a shaft
 * possibly coming out of either end, and Create's shared encased cogwheel block entity of its size.
 */
package com.simibubi.create.content.kinetics.simpleRelays.encased;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Create's encased cogwheel, this stub has no wrench handling, placement logic or cogwheel
 * connections; it only adds the two shaft states and picks the block entity type by size.
 */
public class EncasedCogwheelBlock extends RotatedPillarKineticBlock implements IBE<KineticBlockEntity> {
    public static final Property<Boolean> TOP_SHAFT = new Property<>("top_shaft", List.of(false, true));
    public static final Property<Boolean> BOTTOM_SHAFT = new Property<>("bottom_shaft", List.of(false, true));

    private final boolean isLarge;
    private final Supplier<Block> casing;

    public EncasedCogwheelBlock(BlockBehaviour.Properties properties, boolean large, Supplier<Block> casing) {
        super(properties);
        this.isLarge = large;
        this.casing = casing;
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> properties) {
        super.createBlockStateDefinition(properties);
        properties.add(TOP_SHAFT);
        properties.add(BOTTOM_SHAFT);
    }

    public Block getCasing() {
        return casing.get();
    }

    @Override
    public Class<KineticBlockEntity> getBlockEntityClass() {
        return KineticBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends KineticBlockEntity> getBlockEntityType() {
        return isLarge ? AllBlockEntityTypes.ENCASED_LARGE_COGWHEEL.get() : AllBlockEntityTypes.ENCASED_COGWHEEL.get();
    }
}
