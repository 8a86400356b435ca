/* Stand-in for Mekanism's MekanismTileContainer: the menu of a tile, and where the player's inventory sits in it. */
package mekanism.common.inventory.container.tile;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;

public class MekanismTileContainer<TILE extends TileEntityMekanism> {
    protected final TILE tile;
    private final ContainerTypeRegistryObject<?> type;
    private final int containerId;
    private final Inventory inventory;

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv, TILE tile) {
        this.type = type;
        this.containerId = id;
        this.inventory = inv;
        this.tile = tile;
    }

    protected int getInventoryYOffset() {
        return 84;
    }

    protected int getInventoryXOffset() {
        return 8;
    }
}
