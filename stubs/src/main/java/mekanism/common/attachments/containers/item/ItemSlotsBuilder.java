/*
 * Stand-in for Mekanism's ItemSlotsBuilder: the item slots an item's stacks carry, in order. Inputs take
 * what their recipe check accepts, outputs take nothing from outside, the other slots take any item.
 */
package mekanism.common.attachments.containers.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mekanism.common.attachments.containers.BaseContainerCreator;
import mekanism.common.attachments.containers.IBasicContainerCreator;
import mekanism.common.recipe.MekanismRecipeType;

import net.minecraft.world.item.ItemStack;

public class ItemSlotsBuilder {
    private final List<IBasicContainerCreator<? extends ComponentBackedInventorySlot>> slots = new ArrayList<>();

    public static ItemSlotsBuilder builder() {
        return new ItemSlotsBuilder();
    }

    public ItemSlotsBuilder addSlot(IBasicContainerCreator<? extends ComponentBackedInventorySlot> slot) {
        slots.add(slot);
        return this;
    }

    private ItemSlotsBuilder addSlot(Predicate<ItemStack> validator) {
        return addSlot((type, attachedTo, index) -> new ComponentBackedInventorySlot(validator));
    }

    public ItemSlotsBuilder addBasicFactorySlots(int process, Predicate<ItemStack> recipeInputPredicate) {
        return addBasicFactorySlots(process, recipeInputPredicate, false);
    }

    /** An input and an output per process, and with secondaries a second output per process. */
    public ItemSlotsBuilder addBasicFactorySlots(int process, Predicate<ItemStack> recipeInputPredicate, boolean withSecondary) {
        for (int i = 0; i < process; i++) {
            addSlot(recipeInputPredicate);
            addOutput();
            if (withSecondary) addOutput();
        }
        return this;
    }

    public <A> ItemSlotsBuilder addInput(MekanismRecipeType<A, ItemStack> recipeType, MekanismRecipeType.InputValidator<A, ItemStack> validator) {
        return addSlot(stack -> validator.test(recipeType.getInputCache(), null, stack));
    }

    public ItemSlotsBuilder addOutput() {
        return addSlot(stack -> false);
    }

    /**
     * Like the slots below, this one takes any item here, while Mekanism's energy, fluid and
     * chemical slots only take items that can hold or give what the slot moves; the tank index
     * below is ignored as well, though in Mekanism it picks which of the stack's tanks the slot
     * fills or drains.
     */
    public ItemSlotsBuilder addEnergy() {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addDrainEnergy() {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addFluidInputSlot(int tankIndex) {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addChemicalDrainSlot(int tankIndex) {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addChemicalFillSlot(int tankIndex) {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addChemicalFillOrConvertSlot(int tankIndex) {
        return addSlot(stack -> true);
    }

    public ItemSlotsBuilder addInfusionFillOrConvertSlot(int tankIndex) {
        return addSlot(stack -> true);
    }

    public BaseContainerCreator<ComponentBackedInventorySlot> build() {
        return new BaseContainerCreator<>(slots);
    }
}
