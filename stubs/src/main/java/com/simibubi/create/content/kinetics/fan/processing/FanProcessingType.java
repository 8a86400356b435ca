/*
 * Stand-in for Create's FanProcessingType: a kind of fan processing, valid where its catalyst block
 * stands in the air current, with the recipes it turns items by. Callers add their own types and recipes.
 */
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class FanProcessingType {
    public static final List<FanProcessingType> TYPES = new ArrayList<>();

    private final Block catalyst;
    private final Map<Item, ItemStack> recipes = new HashMap<>();

    public FanProcessingType(Block catalyst) {
        this.catalyst = catalyst;
    }

    public FanProcessingType addRecipe(Item input, ItemStack result) {
        recipes.put(input, result);
        return this;
    }

    public boolean isValidAt(Level level, BlockPos pos) {
        return level.getBlockState(pos).getBlock() == catalyst;
    }

    public boolean canProcess(ItemStack stack) {
        return recipes.containsKey(stack.getItem());
    }

    /** The result for the whole stack: the recipe's result once per input item. */
    public ItemStack process(ItemStack stack) {
        ItemStack result = recipes.get(stack.getItem());
        return result.copyWithCount(result.getCount() * stack.getCount());
    }

    public static FanProcessingType getAt(Level level, BlockPos pos) {
        for (FanProcessingType type : TYPES) if (type.isValidAt(level, pos)) return type;
        return null;
    }
}
