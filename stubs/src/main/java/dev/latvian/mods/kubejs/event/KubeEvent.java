/* Stand-in for KubeJS's KubeEvent: an event object handed to script handlers. */
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {
    /** Called once all handlers of a post have run. */
    default void afterPosted(EventResult result) {
    }
}
