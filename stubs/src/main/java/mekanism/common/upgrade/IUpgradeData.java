/* Stand-in for Mekanism's IUpgradeData: what a tile carries over when its block is upgraded. */
package mekanism.common.upgrade;

public interface IUpgradeData {
}
