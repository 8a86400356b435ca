/* Stand-in for Mekanism's IChemicalTankHolder: the chemical tanks a tile built. */
package mekanism.common.capabilities.holder.chemical;

import java.util.List;

import mekanism.common.capabilities.chemical.BasicChemicalTank;

@FunctionalInterface
public interface IChemicalTankHolder {
    List<? extends BasicChemicalTank> getChemicalTanks();
}
