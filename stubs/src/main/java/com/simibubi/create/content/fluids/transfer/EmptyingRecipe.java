/* Stand-in for Create's emptying recipes: an item that holds a fluid, the fluid, and what is left once emptied. Callers add their own. */
package com.simibubi.create.content.fluids.transfer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public record EmptyingRecipe(Item ingredient, FluidStack fluid, ItemStack result) {
    public static final List<EmptyingRecipe> RECIPES = new ArrayList<>();

    public static EmptyingRecipe find(ItemStack stack) {
        for (EmptyingRecipe recipe : RECIPES) if (recipe.ingredient() == stack.getItem()) return recipe;
        return null;
    }
}
