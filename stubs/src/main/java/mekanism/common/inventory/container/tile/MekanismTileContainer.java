/* Stand-in for Mekanism's MekanismTileContainer: the menu of a tile, and where the player's inventory sits in it. */
package mekanism.common.inventory.container.tile;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class MekanismTileContainer<TILE extends TileEntityMekanism> extends AbstractContainerMenu {
    protected final TILE tile;
    private final ContainerTypeRegistryObject<?> type;
    private final Inventory inventory;

    public MekanismTileContainer(ContainerTypeRegistryObject<?> type, int id, Inventory inv, TILE tile) {
        super(id);
        this.type = type;
        this.inventory = inv;
        this.tile = tile;
        addInventorySlots(inv);
    }

    /** The player's three rows of 27 slots from the offsets, then the hotbar 4 px below them. */
    private void addInventorySlots(Inventory inv) {
        int x = getInventoryXOffset();
        int y = getInventoryYOffset();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(inv, 9 + row * 9 + column, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inv, column, x + column * 18, y + 3 * 18 + 4));
        }
    }

    public TILE getTileEntity() {
        return tile;
    }

    protected int getInventoryYOffset() {
        return 84;
    }

    protected int getInventoryXOffset() {
        return 8;
    }
}
