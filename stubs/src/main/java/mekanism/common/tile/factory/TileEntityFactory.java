/*
 * Stand-in for Mekanism's TileEntityFactory: a factory tile of its block's factory tier and type, with an
 * input and an output slot per process (the tier's process count, read where the slots are built), and
 * an energy container sized by its block's energy attribute. It runs no recipes: a caller sets each
 * process's progress and reports the recipe errors its screen warns of.
 */
package mekanism.common.tile.factory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import mekanism.api.IContentsListener;
import mekanism.api.recipes.cache.CachedRecipe.OperationTracker.RecipeError;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.capabilities.energy.BasicEnergyContainer;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.inventory.slot.BasicInventorySlot;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityFactory<RECIPE> extends TileEntityMekanism {
    public final FactoryTier tier;
    protected final FactoryType type;
    private List<BasicInventorySlot> inputSlots;
    private BasicEnergyContainer energyContainer;
    /** Each process's progress, 0 to 1. */
    public final double[] progress;
    private final Map<Integer, Set<RecipeError>> errors = new HashMap<>();

    protected TileEntityFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, FactoryTier.class);
        type = ((BlockFactoryMachine.BlockFactory<?>) blockProvider.value()).getType().getFactoryType();
        progress = new double[tier.processes];
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        FactoryTier tier = Attribute.getTier(getBlockHolder(), FactoryTier.class);
        inputSlots = new ArrayList<>();
        List<BasicInventorySlot> slots = new ArrayList<>();
        for (int i = 0; i < tier.processes; i++) {
            BasicInventorySlot input = new BasicInventorySlot(64, stack -> true, listener);
            inputSlots.add(input);
            slots.add(input);
            slots.add(new BasicInventorySlot(64, stack -> false, listener));
        }
        return () -> slots;
    }

    @Override
    protected IEnergyContainerHolder getInitialEnergyContainers(IContentsListener listener) {
        AttributeEnergy energy = Attribute.get(getBlockHolder(), AttributeEnergy.class);
        energyContainer = new BasicEnergyContainer(energy.getStorage(), energy.getUsage(), listener);
        return () -> List.of(energyContainer);
    }

    /** One input per process. */
    public List<BasicInventorySlot> getInputSlots() {
        return inputSlots;
    }

    public FactoryType getFactoryType() {
        return type;
    }

    /** Whether the factory shows a second resource bar (a chemical) beside its energy. */
    public boolean hasSecondaryResourceBar() {
        return false;
    }

    public BasicEnergyContainer getEnergyContainer() {
        return energyContainer;
    }

    /** Energy used in the last tick: none, as the stand-in runs no ticks that use energy. */
    public long getLastUsage() {
        return 0;
    }

    public double getScaledProgress(int scale, int process) {
        return progress[process] * scale;
    }

    /** What the recipe of a process reports. */
    public void reportError(int process, RecipeError error) {
        errors.computeIfAbsent(process, p -> EnumSet.noneOf(RecipeError.class)).add(error);
    }

    /** Whether the process has reported the error. */
    public BooleanSupplier getWarningCheck(RecipeError error, int process) {
        return () -> errors.getOrDefault(process, Set.of()).contains(error);
    }
}
