/* Stand-in for Mekanism's BinInventorySlot: a slot of any one item, up to the bin tier's storage. */
package mekanism.common.inventory.slot;

import mekanism.api.IContentsListener;

public class BinInventorySlot extends BasicInventorySlot {
    public BinInventorySlot(int limit, IContentsListener listener) {
        super(limit, stack -> true, listener);
    }
}
