/* Stand-in for Minecraft's GuiGraphics: draws nothing, records each text drawn, where, and the width it may take. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(Component text, int x, int y, int maxWidth) {
    }

    public final List<Text> texts = new ArrayList<>();

    public void drawString(Component text, int x, int y, int maxWidth) {
        texts.add(new Text(text, x, y, maxWidth));
    }
}
