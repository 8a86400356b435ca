/* Stand-in for Mekanism's GuiDumpButton: the button that empties a tile's chemical tank. */
package mekanism.client.gui.element;

import mekanism.client.gui.IGuiWrapper;
import mekanism.common.tile.base.TileEntityMekanism;

public class GuiDumpButton<TILE extends TileEntityMekanism> extends GuiElement {
    public final TILE tile;

    public GuiDumpButton(IGuiWrapper gui, TILE tile, int x, int y) {
        super(gui, x, y);
        this.tile = tile;
    }
}
