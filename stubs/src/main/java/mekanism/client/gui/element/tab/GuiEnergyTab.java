/* Stand-in for Mekanism's GuiEnergyTab: the tab naming an energy container and its last use (placed by Mekanism on the screen's side; the stand-in keeps no place). */
package mekanism.client.gui.element.tab;

import java.util.function.LongSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.capabilities.energy.BasicEnergyContainer;

public class GuiEnergyTab extends GuiElement {
    public final BasicEnergyContainer container;
    public final LongSupplier lastUsage;

    public GuiEnergyTab(IGuiWrapper gui, BasicEnergyContainer container, LongSupplier lastUsage) {
        super(gui, 0, 0);
        this.container = container;
        this.lastUsage = lastUsage;
    }
}
