/* Stand-in for Create's FanVisual: the visual of an encased fan, recorded as given. */
package com.simibubi.create.content.kinetics.fan;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public class FanVisual implements BlockEntityVisual<EncasedFanBlockEntity> {
    public final VisualizationContext context;
    public final EncasedFanBlockEntity blockEntity;
    public final float partialTick;

    public FanVisual(VisualizationContext context, EncasedFanBlockEntity blockEntity, float partialTick) {
        this.context = context;
        this.blockEntity = blockEntity;
        this.partialTick = partialTick;
    }
}
