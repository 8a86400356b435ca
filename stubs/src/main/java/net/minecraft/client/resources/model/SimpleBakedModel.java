/*
 * Stand-in for Minecraft's SimpleBakedModel as the model bakery makes it for every registered block:
 * a full cube with one quad per face, each covering the whole of one sprite. The bakery part names the
 * sprite after the block (ns:block/path), as a cube_all model of that texture would.
 */
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class SimpleBakedModel implements BakedModel {
    private final Map<Direction, List<BakedQuad>> culledFaces = new HashMap<>();

    public SimpleBakedModel(List<BakedQuad> quads) {
        for (BakedQuad quad : quads) culledFaces.computeIfAbsent(quad.getDirection(), face -> new ArrayList<>()).add(quad);
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
        // A null side gives no quads here, where vanilla returns its unculled quads; the
        // constructor also files every quad under its own direction, whereas vanilla files quads
        // by their cull face.
        return side == null ? List.of() : culledFaces.getOrDefault(side, List.of());
    }

    /** A full cube of one sprite. */
    public static SimpleBakedModel cube(TextureAtlasSprite sprite) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Direction face : Direction.values()) quads.add(new BakedQuad(faceVertices(face, sprite), -1, face, sprite, true));
        return new SimpleBakedModel(quads);
    }

    private static int[] faceVertices(Direction face, TextureAtlasSprite sprite) {
        int[] data = new int[32];
        int axis = face.getAxis().ordinal();
        float plane = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0;
        float[][] corners = {{0, 1}, {0, 0}, {1, 0}, {1, 1}};
        for (int v = 0; v < 4; v++) {
            float[] position = new float[3];
            position[axis] = plane;
            position[(axis + 1) % 3] = corners[v][0];
            position[(axis + 2) % 3] = corners[v][1];
            for (int i = 0; i < 3; i++) data[v * 8 + i] = Float.floatToRawIntBits(position[i]);
            data[v * 8 + 3] = -1;
            data[v * 8 + 4] = Float.floatToRawIntBits(sprite.getU(corners[v][0]));
            data[v * 8 + 5] = Float.floatToRawIntBits(sprite.getV(1 - corners[v][1]));
            data[v * 8 + 7] = (face.getStepX() & 0xFF) | (face.getStepY() & 0xFF) << 8 | (face.getStepZ() & 0xFF) << 16;
        }
        return data;
    }

    /** What the model bakery leaves for the registered blocks: a cube for every block-state and inventory location. */
    public static Map<ModelResourceLocation, BakedModel> bakeBlockModels() {
        Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            Block block = BuiltInRegistries.BLOCK.get(id);
            if (block == Blocks.AIR) continue;
            TextureAtlasSprite sprite = TextureAtlas.BLOCKS.getSprite(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                models.put(BlockModelShaper.stateToModelLocation(state), cube(sprite));
            }
            models.put(ModelResourceLocation.inventory(id), cube(sprite));
        }
        return models;
    }
}
