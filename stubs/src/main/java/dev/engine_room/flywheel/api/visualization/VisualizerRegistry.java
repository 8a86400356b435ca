/* Stand-in for Flywheel's VisualizerRegistry: the visualizer set for each block entity type. */
package dev.engine_room.flywheel.api.visualization;

import java.util.HashMap;
import java.util.Map;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class VisualizerRegistry {
    private static final Map<BlockEntityType<?>, SimpleBlockEntityVisualizer<?>> VISUALIZERS = new HashMap<>();

    private VisualizerRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> SimpleBlockEntityVisualizer<T> getVisualizer(BlockEntityType<T> type) {
        return (SimpleBlockEntityVisualizer<T>) VISUALIZERS.get(type);
    }

    /**
     * Unlike Flywheel's registry, which takes any BlockEntityVisualizer, this stub stores only
     * SimpleBlockEntityVisualizer instances, in a plain static map.
     */
    public static <T extends BlockEntity> void setVisualizer(BlockEntityType<T> type, SimpleBlockEntityVisualizer<? super T> visualizer) {
        VISUALIZERS.put(type, visualizer);
    }
}
