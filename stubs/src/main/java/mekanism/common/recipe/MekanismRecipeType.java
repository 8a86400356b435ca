/*
 * Stand-in for Mekanism's MekanismRecipeType and its input caches: the recipes of a type (what a data
 * pack adds; the stand-in starts with none), asked whether something is one of their inputs.
 */
package mekanism.common.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mekanism.api.chemical.ChemicalStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class MekanismRecipeType<A, B> {
    public static final MekanismRecipeType<ItemStack, ItemStack> SMELTING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ItemStack> ENRICHING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ItemStack> CRUSHING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ItemStack> COMBINING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ItemStack> SAWING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ChemicalStack> COMPRESSING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ChemicalStack> PURIFYING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ChemicalStack> INJECTING = new MekanismRecipeType<>();
    public static final MekanismRecipeType<ItemStack, ChemicalStack> METALLURGIC_INFUSING = new MekanismRecipeType<>();

    @FunctionalInterface
    public interface InputValidator<A, B> {
        boolean test(InputCache<A, B> cache, Level level, B input);
    }

    private final InputCache<A, B> inputCache = new InputCache<>();

    private MekanismRecipeType() {
    }

    public InputCache<A, B> getInputCache() {
        return inputCache;
    }

    public static final class InputCache<A, B> {
        private final List<Predicate<A>> inputsA = new ArrayList<>();
        private final List<Predicate<B>> inputsB = new ArrayList<>();

        /** A recipe with these inputs; the second is ignored by one-input recipes. */
        public void addRecipe(Predicate<A> inputA, Predicate<B> inputB) {
            inputsA.add(inputA);
            inputsB.add(inputB);
        }

        /**
         * Both lookups ignore the level in this stub and test only the predicates given to
         * addRecipe, while Mekanism's caches take their recipes from the level.
         */
        public boolean containsInput(Level level, A input) {
            return containsInputA(level, input);
        }

        public boolean containsInputA(Level level, A input) {
            return inputsA.stream().anyMatch(recipe -> recipe.test(input));
        }

        public boolean containsInputB(Level level, B input) {
            return inputsB.stream().anyMatch(recipe -> recipe.test(input));
        }
    }
}
