/* Stand-in for Mekanism's BasicEnergyContainer: how much energy it holds and how much it gives out per tick. */
package mekanism.common.capabilities.energy;

import mekanism.api.IContentsListener;

public class BasicEnergyContainer {
    private final long capacity;
    private final long rate;
    private final IContentsListener listener;

    public BasicEnergyContainer(long capacity, long rate, IContentsListener listener) {
        this.capacity = capacity;
        this.rate = rate;
        this.listener = listener;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getRate() {
        return rate;
    }
}
