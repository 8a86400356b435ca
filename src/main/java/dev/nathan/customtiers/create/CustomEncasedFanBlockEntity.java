/*
 * Encased fan block entity whose push or pull distance is Create's config-driven distance scaled
 * by a tier multiplier, and whose air current is replaced with a TieredAirCurrent built from this
 * entity. Both multipliers are clamped to at least 0.01 at construction, and the processing speed
 * multiplier is exposed through a getter for other code to read.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import com.simibubi.create.infrastructure.config.CKinetics;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Encased fan block entity with per-tier range and processing speed
 * multipliers.
 */
public class CustomEncasedFanBlockEntity extends EncasedFanBlockEntity {

    private final double rangeMultiplier;
    private final double processingSpeedMultiplier;

    public CustomEncasedFanBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            double rangeMultiplier,
            double processingSpeedMultiplier
    ) {
        super(type, pos, state);
        this.rangeMultiplier = Math.max(0.01D, rangeMultiplier);
        this.processingSpeedMultiplier = Math.max(0.01D, processingSpeedMultiplier);
        // Replace the base air current with the tier-aware one.
        this.airCurrent = new TieredAirCurrent(this);
    }

    public double processingSpeedMultiplier() {
        return this.processingSpeedMultiplier;
    }

    /**
     * Create's fan push/pull distance formula, scaled by this tier's range
     * multiplier.
     */
    @Override
    public float getMaxDistance() {
        // If speed is 128 and fanRotationArgmax is 256, then f is 0.5. With fanPushDistance at 20,
        // push is lerp(0.5, 3, 20) = 11.5, and a range multiplier of 2 gives 23. A speed of 0 is
        // not positive, so it takes the pull branch at f = 0, giving 3 times the multiplier.
        float speed = Math.abs(this.getSpeed());
        CKinetics kinetics = AllConfigs.server().kinetics;
        float f = Math.min(speed / kinetics.fanRotationArgmax.get(), 1.0f);
        float push = Mth.lerp(f, 3.0f, kinetics.fanPushDistance.get());
        float pull = Mth.lerp(f, 3.0f, kinetics.fanPullDistance.get());
        float distance = getSpeed() > 0 ? push : pull;
        return (float) (distance * this.rangeMultiplier);
    }
}
