/* Stand-in for Mekanism's ChemicalTanksBuilder: the chemical tanks an item's stacks carry. */
package mekanism.common.attachments.containers.chemical;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.chemical.ChemicalStack;
import mekanism.common.attachments.containers.BaseContainerCreator;
import mekanism.common.attachments.containers.IBasicContainerCreator;
import mekanism.common.recipe.MekanismRecipeType;

public class ChemicalTanksBuilder {
    private final List<IBasicContainerCreator<? extends ComponentBackedChemicalTank>> tanks = new ArrayList<>();

    public static ChemicalTanksBuilder builder() {
        return new ChemicalTanksBuilder();
    }

    /** A tank of this capacity that takes the chemicals the recipe type's recipes use. */
    public <A> ChemicalTanksBuilder addBasic(long capacity, MekanismRecipeType<A, ChemicalStack> recipeType,
            MekanismRecipeType.InputValidator<A, ChemicalStack> validator) {
        tanks.add((type, attachedTo, index) -> new ComponentBackedChemicalTank(capacity,
                stack -> validator.test(recipeType.getInputCache(), null, stack)));
        return this;
    }

    public ChemicalTanksBuilder addTank(IBasicContainerCreator<? extends ComponentBackedChemicalTank> tank) {
        tanks.add(tank);
        return this;
    }

    public BaseContainerCreator<ComponentBackedChemicalTank> build() {
        return new BaseContainerCreator<>(tanks);
    }
}
