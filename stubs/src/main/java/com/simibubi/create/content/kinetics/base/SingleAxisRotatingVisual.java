/* Stand-in for Create's SingleAxisRotatingVisual: the visual of a kinetic block entity turning one model, recorded as given. */
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

public class SingleAxisRotatingVisual<T extends KineticBlockEntity> implements BlockEntityVisual<T> {
    public final VisualizationContext context;
    public final T blockEntity;
    public final float partialTick;
    public final PartialModel model;

    /**
     * Only records its arguments here: it makes no model instance and turns nothing, unlike
     * Create's visual.
     */
    public SingleAxisRotatingVisual(VisualizationContext context, T blockEntity, float partialTick, PartialModel model) {
        this.context = context;
        this.blockEntity = blockEntity;
        this.partialTick = partialTick;
        this.model = model;
    }

    public static <T extends KineticBlockEntity> SimpleBlockEntityVisualizer.Factory<T> of(PartialModel model) {
        return (context, blockEntity, partialTick) -> new SingleAxisRotatingVisual<>(context, blockEntity, partialTick, model);
    }
}
