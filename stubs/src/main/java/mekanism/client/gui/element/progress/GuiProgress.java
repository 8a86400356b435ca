/* Stand-in for Mekanism's GuiProgress: a progress arrow showing what its handler gives, linked to a tile's recipes. */
package mekanism.client.gui.element.progress;

import java.util.function.DoubleSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.tile.base.TileEntityMekanism;

public class GuiProgress extends GuiElement {
    private final DoubleSupplier handler;
    public final ProgressType type;
    public TileEntityMekanism recipeViewerCategory;

    public GuiProgress(DoubleSupplier handler, ProgressType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y);
        this.handler = handler;
        this.type = type;
    }

    public GuiProgress recipeViewerCategory(TileEntityMekanism tile) {
        recipeViewerCategory = tile;
        return this;
    }

    public double getProgress() {
        return handler.getAsDouble();
    }
}
