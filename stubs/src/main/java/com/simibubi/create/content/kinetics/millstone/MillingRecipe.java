/* Stand-in for Create's milling recipes: an ingredient, a duration in ticks and the results. Callers add their own. */
package com.simibubi.create.content.kinetics.millstone;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record MillingRecipe(Item ingredient, int processingDuration, List<ItemStack> results) {
    public static final List<MillingRecipe> RECIPES = new ArrayList<>();

    public static MillingRecipe find(ItemStack stack) {
        for (MillingRecipe recipe : RECIPES) if (recipe.ingredient() == stack.getItem()) return recipe;
        return null;
    }
}
