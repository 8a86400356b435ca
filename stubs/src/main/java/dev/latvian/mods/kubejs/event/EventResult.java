/* Stand-in for KubeJS's EventResult: what a post ends with; the stand-in's handlers always pass. */
package dev.latvian.mods.kubejs.event;

public final class EventResult {
    public static final EventResult PASS = new EventResult();

    private EventResult() {
    }
}
