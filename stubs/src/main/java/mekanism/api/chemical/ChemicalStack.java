/* Stand-in for Mekanism's ChemicalStack: a chemical by id and an amount. */
package mekanism.api.chemical;

import net.minecraft.resources.ResourceLocation;

public record ChemicalStack(ResourceLocation chemical, long amount) {
}
