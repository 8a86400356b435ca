/* Stand-in for Mekanism's ComponentBackedChemicalTank: an item stack's chemical tank, its capacity and what it takes. */
package mekanism.common.attachments.containers.chemical;

import java.util.function.Predicate;

import mekanism.api.chemical.ChemicalStack;

public class ComponentBackedChemicalTank {
    private final long capacity;
    private final Predicate<ChemicalStack> validator;

    public ComponentBackedChemicalTank(long capacity, Predicate<ChemicalStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public long getCapacity() {
        return capacity;
    }

    public boolean isValid(ChemicalStack stack) {
        return validator.test(stack);
    }
}
