/* Stand-in for Mekanism's GuiElement: an element of a screen at its place there, with the warnings it shows when their checks hold. */
package mekanism.client.gui.element;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.common.inventory.warning.WarningTracker.WarningType;

public abstract class GuiElement {
    protected final IGuiWrapper gui;
    protected final int relativeX;
    protected final int relativeY;
    private final Map<WarningType, BooleanSupplier> warnings = new EnumMap<>(WarningType.class);

    protected GuiElement(IGuiWrapper gui, int x, int y) {
        this.gui = gui;
        this.relativeX = x;
        this.relativeY = y;
    }

    public int getRelativeX() {
        return relativeX;
    }

    public int getRelativeY() {
        return relativeY;
    }

    public GuiElement warning(WarningType type, BooleanSupplier check) {
        warnings.put(type, check);
        return this;
    }

    /** The warnings whose checks hold now. */
    public Set<WarningType> activeWarnings() {
        Set<WarningType> active = EnumSet.noneOf(WarningType.class);
        warnings.forEach((type, check) -> {
            if (check.getAsBoolean()) active.add(type);
        });
        return active;
    }
}
