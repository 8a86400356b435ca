/* Stand-in for Mekanism's GuiSortingTab: the factory's auto-sort tab (placed by Mekanism on the screen's side; the stand-in keeps no place). */
package mekanism.client.gui.element.tab;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.tile.factory.TileEntityFactory;

public class GuiSortingTab extends GuiElement {
    public final TileEntityFactory<?> tile;

    public GuiSortingTab(IGuiWrapper gui, TileEntityFactory<?> tile) {
        super(gui, 0, 0);
        this.tile = tile;
    }
}
