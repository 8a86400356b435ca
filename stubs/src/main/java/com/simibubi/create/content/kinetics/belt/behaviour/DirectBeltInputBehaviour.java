/* Stand-in for Create's DirectBeltInputBehaviour: hands items inserted into a block to its insertion handler. */
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>();

    @FunctionalInterface
    public interface InsertionCallback {
        /** Returns what was not inserted. */
        ItemStack apply(TransportedItemStack inserted, Direction side, boolean simulate);
    }

    /**
     * Unlike Create, whose default callback inserts into the block's item handler, this stub's
     * default inserts nothing and hands back the whole stack.
     */
    private InsertionCallback insertionHandler = (inserted, side, simulate) -> inserted.stack;

    public DirectBeltInputBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
    }

    /** Belt funnels may insert too; the stand-in has no funnels. */
    public DirectBeltInputBehaviour allowingBeltFunnels() {
        return this;
    }

    public DirectBeltInputBehaviour setInsertionHandler(InsertionCallback callback) {
        insertionHandler = callback;
        return this;
    }

    public ItemStack handleInsertion(TransportedItemStack inserted, Direction side, boolean simulate) {
        return insertionHandler.apply(inserted, side, simulate);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
