/*
 * Stand-in for Minecraft's block TextureAtlas: each texture named gets one sprite, laid out in rows
 * on a 4096 pixel square in the order first asked for; a texture is 16 pixels square unless its first
 * caller gives its size (a connected sheet).
 */
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final TextureAtlas BLOCKS = new TextureAtlas();
    private static final float SIZE = 4096;

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private int x;
    private int y;
    private int rowHeight;

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return getSprite(name, 16, 16);
    }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name, int width, int height) {
        return sprites.computeIfAbsent(name, id -> {
            if (x + width > SIZE) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            TextureAtlasSprite sprite = new TextureAtlasSprite(new SpriteContents(id, width, height),
                    x / SIZE, (x + width) / SIZE, y / SIZE, (y + height) / SIZE);
            x += width;
            rowHeight = Math.max(rowHeight, height);
            return sprite;
        });
    }
}
