/* Stand-in for Minecraft's Screen: its title and the widgets its init added, in order. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final List<Object> renderables = new ArrayList<>();
    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Run when the screen opens (MenuScreens.create). */
    protected void init() {
    }

    protected <T> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }
}
