/* Stand-in for Mekanism's IInventorySlotHolder: the inventory slots a tile built. */
package mekanism.common.capabilities.holder.slot;

import java.util.List;

import mekanism.common.inventory.slot.BasicInventorySlot;

@FunctionalInterface
public interface IInventorySlotHolder {
    List<? extends BasicInventorySlot> getInventorySlots();
}
