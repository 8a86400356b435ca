/* Stand-in for Mekanism's ITierUpgradable: a tile that can hand its data to an upgraded block. */
package mekanism.common.tile.interfaces;

import mekanism.common.upgrade.IUpgradeData;

import net.minecraft.core.RegistryAccess;

public interface ITierUpgradable {
    boolean canBeUpgraded();

    IUpgradeData getUpgradeData(RegistryAccess provider);
}
