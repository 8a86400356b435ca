/* Stand-in for Create's EncasedFanBlockEntity: a turning fan whose air current reaches as far as its speed and the kinetics config say. */
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import com.simibubi.create.infrastructure.config.CKinetics;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class EncasedFanBlockEntity extends KineticBlockEntity {
    public AirCurrent airCurrent;

    public EncasedFanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        airCurrent = new AirCurrent(this);
    }

    public float getMaxDistance() {
        float speed = Math.abs(getSpeed());
        CKinetics kinetics = AllConfigs.server().kinetics;
        float f = Math.min(speed / kinetics.fanRotationArgmax.get(), 1.0f);
        return Mth.lerp(f, 3.0f, getSpeed() > 0 ? kinetics.fanPushDistance.get() : kinetics.fanPullDistance.get());
    }

    /** The way the fan faces, as placed in its level. */
    public Direction getFacing() {
        BlockState state = getLevel() == null ? getBlockState() : getLevel().getBlockState(getBlockPos());
        return state.getValue(BlockStateProperties.FACING);
    }

    @Override
    public void tick() {
        super.tick();
        if (getLevel() != null && getSpeed() != 0) airCurrent.tick();
    }
}
