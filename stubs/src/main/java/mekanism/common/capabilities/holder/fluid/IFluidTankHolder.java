/* Stand-in for Mekanism's IFluidTankHolder: the fluid tanks a tile built. */
package mekanism.common.capabilities.holder.fluid;

import java.util.List;

import mekanism.common.capabilities.fluid.BasicFluidTank;

@FunctionalInterface
public interface IFluidTankHolder {
    List<? extends BasicFluidTank> getFluidTanks();
}
