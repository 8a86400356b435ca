/* Stand-in for Mekanism's BaseContainerCreator: makes an item stack's containers of one type, in order. */
package mekanism.common.attachments.containers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class BaseContainerCreator<CONTAINER> {
    private final List<IBasicContainerCreator<? extends CONTAINER>> creators;

    public BaseContainerCreator(List<IBasicContainerCreator<? extends CONTAINER>> creators) {
        this.creators = List.copyOf(creators);
    }

    public List<CONTAINER> create(ContainerType<?, ?, ?> containerType, ItemStack attachedTo) {
        List<CONTAINER> containers = new ArrayList<>();
        for (int i = 0; i < creators.size(); i++) containers.add(creators.get(i).create(containerType, attachedTo, i));
        return containers;
    }
}
