/* Stand-in for KubeJS's BindingRegistry: takes the named values a plugin adds to the script scope (a class gives its static members). */
package dev.latvian.mods.kubejs.script;

public interface BindingRegistry {
    void add(String name, Object value);
}
