/* Stand-in for Mekanism's MachineUpgradeData: a machine's saved data, loaded onto the upgraded machine. */
package mekanism.common.upgrade;

import net.minecraft.nbt.CompoundTag;

public record MachineUpgradeData(CompoundTag data) implements IUpgradeData {
}
