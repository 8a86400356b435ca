/*
 * Item drain block entity whose tank capacity comes from its tier. The base constructor calls
 * addBehaviours before this class's fields are assigned, so the capacity travels through a
 * thread-local: stageCapacity sets it while the super() arguments are evaluated, addBehaviours
 * reads it, and the constructor clears it once super() returns. The base class's private tank
 * field, item handler map and side-insertion method are reached by reflection and cached in static
 * fields. Each accessor returns null or the unchanged input on failure, so the capabilities
 * registered in CreateTierBootstrap then give no handler.
 */
package dev.nathan.customtiers.create;

import com.simibubi.create.content.fluids.drain.ItemDrainBlockEntity;
import com.simibubi.create.content.fluids.drain.ItemDrainItemHandler;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.advancement.AllAdvancements;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import dev.nathan.customtiers.CustomTiersMod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Item drain block entity with a per-tier tank capacity. The base class's
 * private tank, item handlers and side insertion are reached by reflection.
 */
public class CustomItemDrainBlockEntity extends ItemDrainBlockEntity {

    // Carries the capacity into addBehaviours(), which runs inside super()
    // before this class's fields are assigned.
    private static final ThreadLocal<Integer> PENDING_CAPACITY = new ThreadLocal<>();

    /**
     * Stored with the same at-least-1 clamp used by stageCapacity.
     */
    private final int fluidCapacity;

    /**
     * Each is looked up on first use and then reused by every instance.
     */
    private static Field internalTankField;
    private static Field itemHandlersField;
    private static Method tryInsertMethod;

    public CustomItemDrainBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int fluidCapacity) {
        // Java evaluates the super() arguments first, so stageCapacity runs, and the thread-local
        // is set, before the base constructor calls addBehaviours.
        super(stageCapacity(type, fluidCapacity), pos, state);
        this.fluidCapacity = Math.max(1, fluidCapacity);
        // Clearing the thread-local here stops one construction's capacity from lingering on the
        // thread and being picked up by the next.
        PENDING_CAPACITY.remove();
    }

    /**
     * Stores max(1, fluidCapacity) for addBehaviours and passes the type through unchanged; a
     * capacity of 0 is staged as 1.
     */
    private static BlockEntityType<?> stageCapacity(BlockEntityType<?> type, int fluidCapacity) {
        PENDING_CAPACITY.set(Math.max(1, fluidCapacity));
        return type;
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Items arriving from belts or funnels go through the reflective adapter to the base
        // class's private side-insertion logic.
        behaviours.add(new DirectBeltInputBehaviour(this)
                .allowingBeltFunnels()
                .setInsertionHandler(this::tryInsertFromSideReflect));

        // If nothing was staged on this thread, the tank falls back to 1500; pipes may drain it,
        // but no fluid can be inserted from outside.
        Integer capacity = PENDING_CAPACITY.get();
        SmartFluidTankBehaviour tank = SmartFluidTankBehaviour.single(
                this,
                capacity != null ? capacity : 1500
        ).allowExtraction().forbidInsertion();
        // Writing the tank into the base class's private field makes that field refer to the same
        // tank that is added to the behaviour list.
        setInternalTank(tank);
        behaviours.add(tank);

        registerAwardables(behaviours, AllAdvancements.DRAIN, AllAdvancements.CHAINED_DRAIN);
    }

    /**
     * Returns null when the handler map cannot be read or has no entry for the given side.
     */
    public IItemHandler itemHandlerFor(Direction side) {
        Map<Direction, ItemDrainItemHandler> handlers = itemHandlers();
        return handlers != null ? handlers.get(side) : null;
    }

    /**
     * Returns null when the tank field cannot be read or was never set.
     */
    public IFluidHandler fluidHandler() {
        SmartFluidTankBehaviour tank = internalTank();
        return tank != null ? tank.getCapability() : null;
    }

    @SuppressWarnings("unchecked")
    private Map<Direction, ItemDrainItemHandler> itemHandlers() {
        try {
            if (itemHandlersField == null) {
                itemHandlersField = ItemDrainBlockEntity.class.getDeclaredField("itemHandlers");
                itemHandlersField.setAccessible(true);
            }
            return (Map<Direction, ItemDrainItemHandler>) itemHandlersField.get(this);
        } catch (ReflectiveOperationException exception) {
            return null;
        }
    }

    private SmartFluidTankBehaviour internalTank() {
        try {
            if (internalTankField == null) {
                // This lazy lookup mirrors the one in setInternalTank; whichever runs first fills
                // the shared cache.
                internalTankField = ItemDrainBlockEntity.class.getDeclaredField("internalTank");
                internalTankField.setAccessible(true);
            }
            return (SmartFluidTankBehaviour) internalTankField.get(this);
        } catch (ReflectiveOperationException exception) {
            return null;
        }
    }

    private void setInternalTank(SmartFluidTankBehaviour tank) {
        try {
            if (internalTankField == null) {
                internalTankField = ItemDrainBlockEntity.class.getDeclaredField("internalTank");
                internalTankField.setAccessible(true);
            }
            // On failure only a warning is logged, so the base field stays unset and
            // fluidHandler() later returns null.
            internalTankField.set(this, tank);
        } catch (ReflectiveOperationException exception) {
            CustomTiersMod.LOGGER.warn("Failed to set item drain internalTank", exception);
        }
    }

    /**
     * Reflective adapter for {@code ItemDrainBlockEntity}'s private
     * {@code tryInsertingFromSide(TransportedItemStack, Direction, boolean)};
     * returns the input stack unchanged if the call fails.
     */
    private ItemStack tryInsertFromSideReflect(TransportedItemStack input, Direction side, boolean simulate) {
        try {
            if (tryInsertMethod == null) {
                tryInsertMethod = ItemDrainBlockEntity.class.getDeclaredMethod(
                        "tryInsertingFromSide", TransportedItemStack.class, Direction.class, boolean.class
                );
                tryInsertMethod.setAccessible(true);
            }
            // If the lookup or call fails, the whole input stack is returned, which reports that
            // nothing was inserted.
            return (ItemStack) tryInsertMethod.invoke(this, input, side, simulate);
        } catch (ReflectiveOperationException exception) {
            return input.stack;
        }
    }
}
