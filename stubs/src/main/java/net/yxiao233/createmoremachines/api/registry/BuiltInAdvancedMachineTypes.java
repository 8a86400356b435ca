/* Stand-in for Create More Machines' built-in machine types: each one's name and the tier values its blocks show. */
package net.yxiao233.createmoremachines.api.registry;

import java.util.List;
import java.util.Locale;

public enum BuiltInAdvancedMachineTypes {
    DEPOT("item_capability"),
    BASIN("item_capability", "fluid_capability"),
    DEPLOYER("deployer_processing_multiple", "deployer_impact"),
    MECHANICAL_MIXER("processing_multiple", "mechanical_mixer_impact"),
    MECHANICAL_PRESS("processing_multiple", "mechanical_press_impact"),
    SPOUT("fluid_capability"),
    FLUID_TANK("fluid_tank_capability"),
    STEAM_ENGINE("steam_engine_capacity", "steam_engine_generated_speed"),
    SAW("saw_impact", "saw_inventory_size");

    private final List<String> shownValues;

    BuiltInAdvancedMachineTypes(String... shownValues) {
        this.shownValues = List.of(shownValues);
    }

    /** The name a tier's machine of this type is registered under: {@code <tier>_<id>}. */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The names of the tier values a machine of this type lists in its tier information. */
    public List<String> shownValues() {
        return shownValues;
    }
}
