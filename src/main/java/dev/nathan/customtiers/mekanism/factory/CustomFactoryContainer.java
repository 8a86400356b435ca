/*
 * Container for a factory block entity that moves the player inventory slots to fit the factory
 * screen. The slots move down when the factory has a secondary resource bar or is a sawing
 * factory, and move right once the effective process count from FactoryProcesses passes nine.
 */
package dev.nathan.customtiers.mekanism.factory;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;

import net.minecraft.world.entity.player.Inventory;

public class CustomFactoryContainer extends MekanismTileContainer<TileEntityFactory<?>> {

    public CustomFactoryContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv, TileEntityFactory<?> tile) {
        super(type, id, inv, tile);
    }

    @Override
    protected int getInventoryYOffset() {
        if (this.tile.hasSecondaryResourceBar()) return 95;
        if (this.tile instanceof TileEntitySawingFactory) return 105;
        return 85;
    }

    @Override
    protected int getInventoryXOffset() {
        int processes = FactoryProcesses.of(tile);
        if (processes <= 9) return 26;
        int extra = Math.max(0, (processes - 10) / 2);
        // Every two processes past ten add one step. For 12 processes, extra = 1, so 22 * 3 - 3 =
        // 63. For 10 or 11 processes, extra = 0, giving 44.
        return 22 * (extra + 2) - 3 * extra;
    }
}
