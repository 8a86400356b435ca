/*
 * Stand-in for Mekanism's ContainerType: the item, fluid and chemical containers an item's stacks carry,
 * made per stack from what the item's registry object was given. The stand-in has no attachment or
 * handler types of its own, so those two parameters are left open.
 */
package mekanism.common.attachments.containers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mekanism.common.attachments.containers.chemical.ComponentBackedChemicalTank;
import mekanism.common.attachments.containers.fluid.ComponentBackedFluidTankFluidTank;
import mekanism.common.attachments.containers.item.ComponentBackedInventorySlot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ContainerType<CONTAINER, ATTACHMENT, HANDLER> {
    public static final ContainerType<ComponentBackedInventorySlot, Object, Object> ITEM = new ContainerType<>();
    public static final ContainerType<ComponentBackedFluidTankFluidTank, Object, Object> FLUID = new ContainerType<>();
    public static final ContainerType<ComponentBackedChemicalTank, Object, Object> CHEMICAL = new ContainerType<>();

    private final Map<ResourceLocation, Supplier<? extends BaseContainerCreator<? extends CONTAINER>>> creators = new HashMap<>();

    private ContainerType() {
    }

    public void addCreator(ResourceLocation item, Supplier<? extends BaseContainerCreator<? extends CONTAINER>> creator) {
        creators.put(item, creator);
    }

    public List<? extends CONTAINER> getAttachmentContainersIfPresent(ItemStack stack) {
        Supplier<? extends BaseContainerCreator<? extends CONTAINER>> creator = creators.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        return creator == null ? List.of() : creator.get().create(this, stack);
    }
}
