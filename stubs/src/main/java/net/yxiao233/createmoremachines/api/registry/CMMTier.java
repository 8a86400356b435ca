/*
 * Stand-in for Create More Machines' CMMTier: one registrate kept per mod id, and the tiers plugins
 * create, each with its order, repair item, values and the machine types it leaves out.
 */
package net.yxiao233.createmoremachines.api.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import com.simibubi.create.foundation.data.CreateRegistrate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class CMMTier {
    private static final Map<String, CreateRegistrate> REGISTRATES = new LinkedHashMap<>();
    private static final List<CMMTier> TIERS = new ArrayList<>();

    private final ResourceLocation location;
    private final int order;
    private final Supplier<Item> repairItem;
    private final Map<String, Number> values = new LinkedHashMap<>();
    private final Set<BuiltInAdvancedMachineTypes> without = EnumSet.noneOf(BuiltInAdvancedMachineTypes.class);
    private boolean defaultRenderer;

    private CMMTier(ResourceLocation location, int order, Supplier<Item> repairItem) {
        this.location = location;
        this.order = order;
        this.repairItem = repairItem;
    }

    /** The registrate of a mod id, made on the first call; later calls keep it. */
    public static CreateRegistrate createRegistrate(String modid) {
        return REGISTRATES.computeIfAbsent(modid, CreateRegistrate::create);
    }

    /** The registrate made for a mod id, or null. */
    public static CreateRegistrate getRegistrate(String modid) {
        return REGISTRATES.get(modid);
    }

    public static Collection<CreateRegistrate> registrates() {
        return REGISTRATES.values();
    }

    /** A new tier; its machines are registered in the registrate of the location's namespace. */
    public static CMMTier create(ResourceLocation location, int order, Supplier<Item> repairItem) {
        CMMTier tier = new CMMTier(location, order, repairItem);
        TIERS.add(tier);
        return tier;
    }

    /** Every tier created, in creation order. */
    public static List<CMMTier> all() {
        return TIERS;
    }

    public CMMTier setProcessingMultiple(int value) {
        return set("processing_multiple", value);
    }

    public CMMTier setDeployerProcessingMultiple(int value) {
        return set("deployer_processing_multiple", value);
    }

    public CMMTier setItemCapability(int value) {
        return set("item_capability", value);
    }

    public CMMTier setFluidCapability(int value) {
        return set("fluid_capability", value);
    }

    public CMMTier setFluidTankCapability(int value) {
        return set("fluid_tank_capability", value);
    }

    public CMMTier setMechanicalPressImpact(double value) {
        return set("mechanical_press_impact", value);
    }

    public CMMTier setMechanicalMixerImpact(double value) {
        return set("mechanical_mixer_impact", value);
    }

    public CMMTier setDeployerImpact(double value) {
        return set("deployer_impact", value);
    }

    public CMMTier setSteamEngineCapacity(double value) {
        return set("steam_engine_capacity", value);
    }

    public CMMTier setSteamEngineGeneratedSpeed(int value) {
        return set("steam_engine_generated_speed", value);
    }

    public CMMTier setSawImpact(double value) {
        return set("saw_impact", value);
    }

    public CMMTier setSawInventorySize(int value) {
        return set("saw_inventory_size", value);
    }

    private CMMTier set(String name, Number value) {
        values.put(name, value);
        return this;
    }

    public CMMTier without(BuiltInAdvancedMachineTypes... types) {
        without.addAll(List.of(types));
        return this;
    }

    /** The machines use the stock renderers; nothing renders here, so this is only recorded. */
    public CMMTier defaultRenderer() {
        defaultRenderer = true;
        return this;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public int getOrder() {
        return order;
    }

    /** Asks the plugin's supplier each time. */
    public Item getRepairItem() {
        return repairItem.get();
    }

    /** A value by its name as the setter gives it (e.g. "processing_multiple"), or null when never set. */
    public Number getValue(String name) {
        return values.get(name);
    }

    public boolean hasDefaultRenderer() {
        return defaultRenderer;
    }

    /** The built-in machine types this tier has: all but those left out. */
    public List<BuiltInAdvancedMachineTypes> getMachineTypes() {
        List<BuiltInAdvancedMachineTypes> types = new ArrayList<>(List.of(BuiltInAdvancedMachineTypes.values()));
        types.removeAll(without);
        return types;
    }
}
