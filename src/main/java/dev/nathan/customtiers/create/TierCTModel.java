/*
 * Wraps a baked model so that connected-texture faces draw the right tile of a shifted sprite.
 * gatherModelData runs with world access and stores one texture index per direction in a CTData
 * under CT_PROPERTY. getQuads later reads that data: for each quad whose face has an index and
 * whose sprite matches the behaviour's shift, it swaps in a clone with remapped U and V. Quads are
 * passed through unchanged when there is no data, no index for their face, or no matching shift.
 * The constructor's behaviour supplies both the CT type per face and the sprite shift.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.content.decoration.copycat.CopycatBlock;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTType;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;
import com.simibubi.create.foundation.model.BakedModelWrapperWithData;
import com.simibubi.create.foundation.model.BakedQuadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.createmod.catnip.data.Iterate;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/** Connected-texture model: precompute per-side CT indices in {@link #gatherModelData} (where world +
 *  neighbours are available), then clone the quads and shift their UVs in {@link #getQuads} via the
 *  matching {@link CTSpriteShiftEntry}.
 */
public final class TierCTModel extends BakedModelWrapperWithData {

  /**
   * Holds six slots, indexed by Direction.get3DDataValue (0..5); -1 marks a face with no index,
   * and getQuads leaves that face's quads untouched.
   */
  private static final class CTData {
    private final int[] indices = new int[6];

    CTData() {
      Arrays.fill(indices, -1);
    }

    void put(Direction direction, int textureIndex) {
      indices[direction.get3DDataValue()] = textureIndex;
    }

    int get(Direction direction) {
      return indices[direction.get3DDataValue()];
    }
  }

  /**
   * Key that carries the per-position CTData from gatherModelData to getQuads.
   */
  private static final ModelProperty<CTData> CT_PROPERTY = new ModelProperty<>();

  private final ConnectedTextureBehaviour behaviour;

  public TierCTModel(BakedModel template, ConnectedTextureBehaviour behaviour) {
    super(template);
    this.behaviour = behaviour;
  }

  @Override
  protected ModelData.Builder gatherModelData(ModelData.Builder builder, BlockAndTintGetter world,
                                              BlockPos pos, BlockState state, ModelData blockEntityData) {
    return builder.with(CT_PROPERTY, this.createCTData(world, pos, state));
  }

  /**
   * Works out one index per direction, each independently, so a skipped direction never affects
   * the others.
   */
  private CTData createCTData(BlockAndTintGetter world, BlockPos pos, BlockState state) {
    CTData data = new CTData();
    BlockPos.MutableBlockPos neighbourPos = new BlockPos.MutableBlockPos();

    for (Direction direction : Iterate.directions) {
      // Reads the state at pos itself, not at the neighbour; it is used only by the copycat check
      // below.
      BlockState blockState = world.getBlockState(pos);
      // An index is needed if the behaviour wants occluded faces too, if the face renders against
      // its neighbour, or if a copycat face cannot be occluded. neighbourPos is reused across
      // iterations by setWithOffset.
      boolean needsIndex = behaviour.buildContextForOccludedDirections()
          || Block.shouldRenderFace(state, world, pos, direction,
                                    neighbourPos.setWithOffset(pos, direction))
          || (blockState.getBlock() instanceof CopycatBlock copycatBlock
              && !copycatBlock.canFaceBeOccluded(blockState, direction));
      if (!needsIndex) continue;

      CTType ctType = behaviour.getDataType(world, pos, state, direction);
      // A null CT type leaves this direction at -1.
      if (ctType == null) continue;

      // The tile index comes from a context built to the type's own requirement.
      data.put(direction, ctType.getTextureIndex(
          behaviour.buildContext(world, pos, state, direction, ctType.getContextRequirement())));
    }
    return data;
  }

  @Override
  public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand,
                                  ModelData data, RenderType layer) {
    List<BakedQuad> quads = super.getQuads(state, side, rand, data, layer);
    // Without gathered CT data, the parent's list is returned as is.
    if (!data.has(CT_PROPERTY)) return quads;

    CTData ctData = data.get(CT_PROPERTY);
    // Works on a copy so the parent's list is never modified; shifted quads replace entries at the
    // same position.
    List<BakedQuad> newQuads = new ArrayList<>(quads);

    for (int i = 0; i < newQuads.size(); i++) {
      BakedQuad quad = newQuads.get(i);
      // Looks up the index by the quad's own face, not by the side argument.
      int textureIndex = ctData.get(quad.getDirection());
      if (textureIndex == -1) continue;

      CTSpriteShiftEntry spriteShift =
          behaviour.getShift(state, rand, quad.getDirection(), quad.getSprite());
      // Skips quads using some other sprite, so other textures on the same face keep their UVs.
      if (spriteShift == null || !matchesShift(quad.getSprite(), spriteShift)) continue;

      // Clones first so the template quad's shared vertex data is not edited; then each of the
      // four vertices maps its U and V onto the target tile.
      BakedQuad shiftedCopy = BakedQuadHelper.clone(quad);
      int[] vertices = shiftedCopy.getVertices();
      for (int v = 0; v < 4; v++) {
        float u = BakedQuadHelper.getU(vertices, v);
        float vv = BakedQuadHelper.getV(vertices, v);
        BakedQuadHelper.setU(vertices, v, spriteShift.getTargetU(u, textureIndex));
        BakedQuadHelper.setV(vertices, v, spriteShift.getTargetV(vv, textureIndex));
      }

      newQuads.set(i, shiftedCopy);
    }

    return newQuads;
  }

  /** Match by sprite identity first, then by comparing the sprite's name with the shift's original
   *  resource location. */
  private static boolean matchesShift(TextureAtlasSprite sprite, CTSpriteShiftEntry spriteShift) {
    TextureAtlasSprite original = spriteShift.getOriginal();
    if (sprite == original) return true;
    // Two nulls already matched by identity; a single null cannot match by name.
    if (sprite == null || original == null) return false;
    return sprite.contents().name().equals(spriteShift.getOriginalResourceLocation());
  }
}
