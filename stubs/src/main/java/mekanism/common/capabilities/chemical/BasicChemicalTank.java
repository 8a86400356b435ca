/* Stand-in for Mekanism's BasicChemicalTank: how much chemical it holds and how much it gives out per tick. */
package mekanism.common.capabilities.chemical;

import mekanism.api.IContentsListener;

public class BasicChemicalTank {
    private final long capacity;
    private final long rate;
    private final IContentsListener listener;

    public BasicChemicalTank(long capacity, long rate, IContentsListener listener) {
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
