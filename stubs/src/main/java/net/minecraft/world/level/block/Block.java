/* Stand-in for Minecraft's Block: its properties, its block-state properties and default state. */
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        List<Property<?>> stateProperties = new ArrayList<>();
        createBlockStateDefinition(stateProperties);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = new BlockState(this, values);
    }

    /** Where a block adds its block-state properties; the first value of each is the default. */
    protected void createBlockStateDefinition(List<Property<?>> properties) {
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    /** The block an item places, or air. */
    public static Block byItem(Item item) {
        return item instanceof BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR;
    }

    public StateDefinition getStateDefinition() {
        return new StateDefinition(defaultState);
    }

    /** A face is drawn unless a block stands against it (every stand-in block is a full cube). */
    public static boolean shouldRenderFace(BlockState state, BlockAndTintGetter level, BlockPos pos, Direction face, BlockPos neighborPos) {
        return level.getBlockState(neighborPos).getBlock() == Blocks.AIR;
    }
}
