/* Stand-in for Create More Machines' IHaveTierInformation: a block that adds its tier's lines to a tooltip. */
package net.yxiao233.createmoremachines.api.content;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IHaveTierInformation {
    void addTierInformation(List<Component> tooltip);
}
