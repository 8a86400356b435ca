/*
 * Stand-in for Create's ItemDrainBlockEntity: takes one item at a time from a side through its belt
 * input, and when ticked drains a fluid-holding item into its tank if all of the fluid fits. An air
 * current processes the item it holds.
 */
package com.simibubi.create.content.fluids.drain;

import com.simibubi.create.content.fluids.transfer.EmptyingRecipe;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.advancement.AllAdvancements;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class ItemDrainBlockEntity extends SmartBlockEntity {
    private SmartFluidTankBehaviour internalTank;
    private final Map<Direction, ItemDrainItemHandler> itemHandlers = new EnumMap<>(Direction.class);
    TransportedItemStack heldItem;

    public ItemDrainBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        for (Direction side : Direction.values()) {
            if (side.getAxis().isHorizontal()) itemHandlers.put(side, new ItemDrainItemHandler(this, side));
        }
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new DirectBeltInputBehaviour(this).allowingBeltFunnels().setInsertionHandler(this::tryInsertingFromSide));
        internalTank = SmartFluidTankBehaviour.single(this, 1500).allowExtraction().forbidInsertion();
        behaviours.add(internalTank);
        behaviours.add(new TransportedItemStackHandlerBehaviour(this, this::processHeldItem));
        registerAwardables(behaviours, AllAdvancements.DRAIN, AllAdvancements.CHAINED_DRAIN);
    }

    public ItemStack getHeldItemStack() {
        return heldItem == null ? ItemStack.EMPTY : heldItem.stack;
    }

    private void processHeldItem(Function<TransportedItemStack, TransportedResult> processFunction) {
        if (heldItem == null) return;
        TransportedResult result = processFunction.apply(heldItem);
        if (result.getOutput() != null) heldItem = result.getOutput();
    }

    /** Takes one item of the stack when the drain holds none; returns the rest. */
    private ItemStack tryInsertingFromSide(TransportedItemStack transported, Direction side, boolean simulate) {
        ItemStack inserted = transported.stack;
        if (heldItem != null || inserted.isEmpty()) return inserted;
        if (!simulate) {
            heldItem = new TransportedItemStack(inserted.copyWithCount(1));
            setChanged();
        }
        return inserted.copyWithCount(inserted.getCount() - 1);
    }

    /**
     * Here a held item is emptied at once, in one tick, and then stays put, whereas Create's drain
     * moves the item across over time and passes it out the far side.
     */
    @Override
    public void tick() {
        super.tick();
        if (heldItem == null) return;
        EmptyingRecipe recipe = EmptyingRecipe.find(heldItem.stack);
        if (recipe == null) return;
        FluidStack fluid = recipe.fluid().copy();
        IFluidHandler tank = internalTank.getPrimaryHandler();
        if (tank.fill(fluid, IFluidHandler.FluidAction.SIMULATE) != fluid.getAmount()) return;
        tank.fill(fluid, IFluidHandler.FluidAction.EXECUTE);
        heldItem.stack = recipe.result().copy();
        setChanged();
    }
}
