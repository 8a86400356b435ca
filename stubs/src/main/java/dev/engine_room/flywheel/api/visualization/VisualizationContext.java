/* Stand-in for Flywheel's VisualizationContext: what visuals are made in; the stand-in hands them nothing. */
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
