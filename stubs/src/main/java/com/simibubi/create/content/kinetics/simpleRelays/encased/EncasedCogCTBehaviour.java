/*
 * Stand-in for Create's EncasedCogCTBehaviour: the faces on the cog's axis use the casing shift; the
 * faces around it use the side shifts when given (the first for a horizontal axis, the second for a
 * vertical one), else the casing shift too.
 */
package com.simibubi.create.content.kinetics.simpleRelays.encased;

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class EncasedCogCTBehaviour extends ConnectedTextureBehaviour.Base {
    private final CTSpriteShiftEntry shift;
    private final Couple<CTSpriteShiftEntry> sideShifts;

    public EncasedCogCTBehaviour(CTSpriteShiftEntry shift) {
        this(shift, null);
    }

    public EncasedCogCTBehaviour(CTSpriteShiftEntry shift, Couple<CTSpriteShiftEntry> sideShifts) {
        this.shift = shift;
        this.sideShifts = sideShifts;
    }

    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, TextureAtlasSprite sprite) {
        Direction.Axis axis = state.getValue(RotatedPillarKineticBlock.AXIS);
        if (sideShifts == null || direction.getAxis() == axis) return shift;
        return sideShifts.get(axis.isHorizontal());
    }
}
