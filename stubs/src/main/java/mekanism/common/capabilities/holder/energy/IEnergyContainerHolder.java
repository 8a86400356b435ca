/* Stand-in for Mekanism's IEnergyContainerHolder: the energy containers a tile built. */
package mekanism.common.capabilities.holder.energy;

import java.util.List;

import mekanism.common.capabilities.energy.BasicEnergyContainer;

@FunctionalInterface
public interface IEnergyContainerHolder {
    List<? extends BasicEnergyContainer> getEnergyContainers();
}
