/* Stand-in for KubeJS's KubeJSPlugin: what a plugin named in a mod's kubejs.plugins.txt implements. */
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.script.BindingRegistry;

public interface KubeJSPlugin {
    default void registerEvents(EventGroupRegistry registry) {
    }

    default void registerBindings(BindingRegistry registry) {
    }
}
