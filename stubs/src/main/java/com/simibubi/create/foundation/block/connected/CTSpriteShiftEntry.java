/*
 * Stand-in for Create's CTSpriteShiftEntry: a texture and its connected sheet on the block atlas. A UV
 * inside the original sprite maps to the same place inside the sheet's tile of a given index (tiles
 * counted along rows).
 */
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class CTSpriteShiftEntry {
    private final CTType type;
    private final ResourceLocation original;
    private final ResourceLocation target;

    public CTSpriteShiftEntry(CTType type, ResourceLocation original, ResourceLocation target) {
        this.type = type;
        this.original = original;
        this.target = target;
    }

    public CTType getType() { return type; }
    public ResourceLocation getOriginalResourceLocation() { return original; }
    public ResourceLocation getTargetResourceLocation() { return target; }

    public TextureAtlasSprite getOriginal() {
        return TextureAtlas.BLOCKS.getSprite(original);
    }

    public TextureAtlasSprite getTarget() {
        return TextureAtlas.BLOCKS.getSprite(target, 16 * type.getSheetSize(), 16 * type.getSheetSize());
    }

    public float getTargetU(float u, int index) {
        TextureAtlasSprite from = getOriginal();
        float local = (u - from.getU0()) / (from.getU1() - from.getU0());
        return getTarget().getU((index % type.getSheetSize() + local) / type.getSheetSize());
    }

    public float getTargetV(float v, int index) {
        TextureAtlasSprite from = getOriginal();
        float local = (v - from.getV0()) / (from.getV1() - from.getV0());
        return getTarget().getV((index / type.getSheetSize() + local) / type.getSheetSize());
    }
}
