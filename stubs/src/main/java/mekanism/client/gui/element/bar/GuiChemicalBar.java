/* Stand-in for Mekanism's GuiChemicalBar: a bar showing one of a tile's chemical tanks. */
package mekanism.client.gui.element.bar;

import java.util.List;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.capabilities.chemical.BasicChemicalTank;

public class GuiChemicalBar extends GuiElement {
    /** The tank shown and its index among the tile's tanks. */
    public record ChemicalInfoProvider(BasicChemicalTank tank, int index) {
    }

    public final ChemicalInfoProvider provider;
    public final int width;
    public final int height;
    public final boolean horizontal;

    public GuiChemicalBar(IGuiWrapper gui, ChemicalInfoProvider provider, int x, int y, int width, int height, boolean horizontal) {
        super(gui, x, y);
        this.provider = provider;
        this.width = width;
        this.height = height;
        this.horizontal = horizontal;
    }

    public static ChemicalInfoProvider getProvider(BasicChemicalTank tank, List<? extends BasicChemicalTank> tanks) {
        return new ChemicalInfoProvider(tank, tanks.indexOf(tank));
    }
}
