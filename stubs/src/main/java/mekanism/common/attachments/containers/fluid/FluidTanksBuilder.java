/* Stand-in for Mekanism's FluidTanksBuilder: the fluid tanks an item's stacks carry. */
package mekanism.common.attachments.containers.fluid;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.attachments.containers.BaseContainerCreator;
import mekanism.common.attachments.containers.IBasicContainerCreator;

public class FluidTanksBuilder {
    private final List<IBasicContainerCreator<? extends ComponentBackedFluidTankFluidTank>> tanks = new ArrayList<>();

    public static FluidTanksBuilder builder() {
        return new FluidTanksBuilder();
    }

    public FluidTanksBuilder addTank(IBasicContainerCreator<? extends ComponentBackedFluidTankFluidTank> tank) {
        tanks.add(tank);
        return this;
    }

    public BaseContainerCreator<ComponentBackedFluidTankFluidTank> build() {
        return new BaseContainerCreator<>(tanks);
    }
}
