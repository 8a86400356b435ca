/* Stand-in for Create More Machines' ICMMPlugin: what it calls on each plugin, in this order. */
package net.yxiao233.createmoremachines.api.registry;

public interface ICMMPlugin {
    boolean shouldLoad();

    void registryRegistrate();

    void registryTiers();
}
