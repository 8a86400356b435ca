/*
 * Stand-in for Create's SmartFluidTankBehaviour: one tank of a capacity; its capability refuses
 * filling or draining from outside when forbidden, while the block entity fills its primary handler.
 */
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Unlike Create's behaviour, this stub always holds exactly one tank, saves nothing, and neither
 * syncs its fluid to clients nor tracks a rendered fluid level.
 */
public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SmartFluidTankBehaviour> TYPE = new BehaviourType<>();

    private final Tank tank;
    private final IFluidHandler capability = new Access();
    private boolean insertionAllowed = true;
    private boolean extractionAllowed = true;

    private SmartFluidTankBehaviour(SmartBlockEntity blockEntity, int capacity) {
        super(blockEntity);
        this.tank = new Tank(capacity);
    }

    public static SmartFluidTankBehaviour single(SmartBlockEntity blockEntity, int capacity) {
        return new SmartFluidTankBehaviour(blockEntity, capacity);
    }

    /**
     * Create also offers forbidExtraction and allowInsertion; here nothing sets extraction to
     * false, so this call only restates the default.
     */
    public SmartFluidTankBehaviour allowExtraction() {
        extractionAllowed = true;
        return this;
    }

    public SmartFluidTankBehaviour forbidInsertion() {
        insertionAllowed = false;
        return this;
    }

    public IFluidHandler getPrimaryHandler() {
        return tank;
    }

    public IFluidHandler getCapability() {
        return capability;
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    private final class Tank implements IFluidHandler {
        private final int capacity;
        private FluidStack fluid = FluidStack.EMPTY;

        Tank(int capacity) {
            this.capacity = capacity;
        }

        @Override public int getTanks() { return 1; }
        @Override public FluidStack getFluidInTank(int tank) { return fluid; }
        @Override public int getTankCapacity(int tank) { return capacity; }
        @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (resource.isEmpty()) return 0;
            if (!fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
            int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
            if (action.execute() && filled > 0) {
                if (fluid.isEmpty()) fluid = resource.copyWithAmount(filled);
                else fluid.grow(filled);
                blockEntity.setChanged();
            }
            return filled;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            if (resource.isEmpty() || !FluidStack.isSameFluidSameComponents(fluid, resource)) return FluidStack.EMPTY;
            return drain(resource.getAmount(), action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            int drained = Math.min(fluid.getAmount(), maxDrain);
            FluidStack result = fluid.copyWithAmount(drained);
            if (action.execute() && drained > 0) {
                fluid.shrink(drained);
                if (fluid.isEmpty()) fluid = FluidStack.EMPTY;
                blockEntity.setChanged();
            }
            return result;
        }
    }

    private final class Access implements IFluidHandler {
        @Override public int getTanks() { return tank.getTanks(); }
        @Override public FluidStack getFluidInTank(int t) { return tank.getFluidInTank(t); }
        @Override public int getTankCapacity(int t) { return tank.getTankCapacity(t); }
        @Override public boolean isFluidValid(int t, FluidStack stack) { return tank.isFluidValid(t, stack); }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return insertionAllowed ? tank.fill(resource, action) : 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return extractionAllowed ? tank.drain(resource, action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return extractionAllowed ? tank.drain(maxDrain, action) : FluidStack.EMPTY;
        }
    }
}
