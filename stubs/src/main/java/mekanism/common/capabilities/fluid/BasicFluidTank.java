/* Stand-in for Mekanism's BasicFluidTank: how much fluid it holds and how much it gives out per tick. */
package mekanism.common.capabilities.fluid;

import mekanism.api.IContentsListener;

public class BasicFluidTank {
    private final int capacity;
    private final int rate;
    private final IContentsListener listener;

    public BasicFluidTank(int capacity, int rate, IContentsListener listener) {
        this.capacity = capacity;
        this.rate = rate;
        this.listener = listener;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getRate() {
        return rate;
    }
}
