/*
 * Connected-texture behaviour that hands every face the same sprite shift and decides neighbour
 * connections through Create's casing connectivity registry.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.CreateClient;
import com.simibubi.create.content.decoration.encasing.CasingConnectivity;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Connects two unblocked blocks when both have casing connectivity entries that accept the face and
 * share the same casing; falls back to block equality when either has no entry.
 */
public final class TierCasingCTBehaviour extends ConnectedTextureBehaviour.Base {

  /**
   * Returned for every state, direction and sprite; TierCTModel applies it only to quads whose
   * sprite matches its original.
   */
  private final CTSpriteShiftEntry shift;

  public TierCasingCTBehaviour(CTSpriteShiftEntry shift) {
    this.shift = shift;
  }

  @Override
  public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
    return shift;
  }

  @Override
  public boolean connectsTo(BlockState state, BlockState other, BlockAndTintGetter reader,
                            BlockPos pos, BlockPos otherPos, Direction face) {
    // A blocked face never connects, whatever the registry says.
    if (isBeingBlocked(state, reader, pos, otherPos, face)) return false;

    CasingConnectivity connectivity = CreateClient.CASING_CONNECTIVITY;
    CasingConnectivity.Entry a = connectivity.get(state);
    CasingConnectivity.Entry b = connectivity.get(other);

    if (a != null && b != null) {
      if (!a.isSideValid(state, face) || !b.isSideValid(other, face)) return false;
      // Casings are compared by reference; both sides must also accept the face.
      return a.getCasing() == b.getCasing();
    }

    // When one or both blocks have no entry, they connect only if they are the same Block.
    return state.getBlock() == other.getBlock();
  }
}
