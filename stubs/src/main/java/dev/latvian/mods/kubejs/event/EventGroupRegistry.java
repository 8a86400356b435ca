/* Stand-in for KubeJS's EventGroupRegistry: takes the event groups a plugin adds to the script scope. */
package dev.latvian.mods.kubejs.event;

public interface EventGroupRegistry {
    void register(EventGroup group);
}
