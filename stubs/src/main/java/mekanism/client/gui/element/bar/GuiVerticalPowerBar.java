/* Stand-in for Mekanism's GuiVerticalPowerBar: the upright bar showing an energy container. */
package mekanism.client.gui.element.bar;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.capabilities.energy.BasicEnergyContainer;

/**
 * Draws nothing, unlike Mekanism's bar, which shows stored energy.
 */
public class GuiVerticalPowerBar extends GuiElement {
    public final BasicEnergyContainer container;
    public final int height;

    public GuiVerticalPowerBar(IGuiWrapper gui, BasicEnergyContainer container, int x, int y, int height) {
        super(gui, x, y);
        this.container = container;
        this.height = height;
    }
}
