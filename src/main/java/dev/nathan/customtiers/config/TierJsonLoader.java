/*
 * Reads tier definitions from the .json files in one folder and stores each one in TierRegistry.
 * loadAll lists the folder and hands each .json file, in sorted order, to loadFile. loadFile
 * parses the file with a lenient Gson, skips it if its enabled flag is false, builds a
 * TierDefinition through parse and puts that in the registry. parse reads the top-level fields and
 * calls a sub-parser for each optional section; all of them read keys through typed get helpers
 * that fall back to a default. A failure in one file is logged and does not stop the others.
 */
package dev.nathan.customtiers.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.nathan.customtiers.CustomTiersMod;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

public final class TierJsonLoader {
    /**
     * Lenient parsing accepts relaxed JSON such as comments and unquoted names, so hand-edited
     * config files need not be strict JSON.
     */
    private static final Gson GSON = new GsonBuilder().setLenient().create();

    private TierJsonLoader() {
    }

    /**
     * Does nothing when the path is null or not a directory, and lists only direct children, not
     * subfolders. Sorting makes the load order stable, and the registry replaces an entry with the
     * same id, so a later file wins: b.json overrides a.json when both declare id "iron".
     */
    public static void loadAll(Path folder) {
        if (folder == null || !Files.isDirectory(folder)) {
            return;
        }

        try (Stream<Path> files = Files.list(folder)) {
            files
                    .filter(path -> path.getFileName().toString().endsWith(".json"))
                    .sorted()
                    .forEach(TierJsonLoader::loadFile);
        } catch (IOException exception) {
            // Only a failure to list the folder lands here; errors inside a single file are caught
            // in loadFile.
            CustomTiersMod.LOGGER.error("Failed listing tier configs in {}", folder, exception);
        }
    }

    private static void loadFile(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject object = GSON.fromJson(reader, JsonObject.class);
            // Gson returns null for empty input, so a blank file is skipped without a log line.
            if (object == null) {
                return;
            }
            // A missing enabled key means the file is loaded; a value that cannot be read as a
            // boolean throws, and the catch below logs it.
            if (object.has("enabled") && !object.get("enabled").getAsBoolean()) {
                CustomTiersMod.LOGGER.info("Skipping disabled tier file {}", file.getFileName());
                return;
            }

            // The file name without ".json" is the id used when the object has no id of its own,
            // e.g. ultimate.json gives "ultimate".
            TierDefinition tier = parse(object, file.getFileName().toString().replace(".json", ""));
            TierRegistry.put(tier);
            CustomTiersMod.LOGGER.info("Loaded tier '{}' from {}", tier.id(), file);
        } catch (Exception exception) {
            CustomTiersMod.LOGGER.error("Failed loading tier config {}", file, exception);
        }
    }

    /**
     * Public so a caller can build a tier from an object it already holds. Each section stays null
     * unless its key maps to a JSON object; a section given as any other JSON type is ignored
     * rather than rejected.
     */
    public static TierDefinition parse(JsonObject object, String fallbackId) {
        // Tier ids are case-insensitive: every name and lookup uses the lower-cased id.
        String id = getString(object, "id", fallbackId).toLowerCase(Locale.ROOT);
        // Without an order key the tier gets 6.
        int order = getInt(object, "order", 6);
        // The display name defaults to the id with its first letter upper-cased, e.g. "netherite"
        // becomes "Netherite".
        String displayName = getString(object, "display_name", capitalize(id));
        String color = getString(object, "color", "#FFFFFF");
        String upgradeMaterial = getString(object, "upgrade_material", "minecraft:iron_ingot");

        TierDefinition.CmmSettings cmm = null;
        if (object.has("create_more_machines") && object.get("create_more_machines").isJsonObject()) {
            cmm = parseCmm(object.getAsJsonObject("create_more_machines"));
        }

        TierDefinition.StorageSettings storage = null;
        if (object.has("sophisticated_storage") && object.get("sophisticated_storage").isJsonObject()) {
            storage = parseStorage(object.getAsJsonObject("sophisticated_storage"));
        }

        TierDefinition.MekanismSettings mekanism = null;
        if (object.has("mekanism") && object.get("mekanism").isJsonObject()) {
            mekanism = parseMekanism(object.getAsJsonObject("mekanism"));
        }

        TierDefinition.CreateSettings create = null;
        if (object.has("create") && object.get("create").isJsonObject()) {
            create = parseCreate(object.getAsJsonObject("create"));
        }

        return new TierDefinition(id, order, displayName, color, upgradeMaterial, cmm, storage, mekanism, create);
    }

    /**
     * Sub-sections accept a snake_case key first and a camelCase one second; if both are objects,
     * only the snake_case one is read. The section counts as enabled unless it sets enabled to
     * false.
     */
    private static TierDefinition.CreateSettings parseCreate(JsonObject object) {
        TierDefinition.MillstoneSettings millstone = null;
        if (object.has("millstone") && object.get("millstone").isJsonObject()) {
            millstone = parseMillstone(object.getAsJsonObject("millstone"));
        }

        TierDefinition.ItemDrainSettings itemDrain = null;
        if (object.has("item_drain") && object.get("item_drain").isJsonObject()) {
            itemDrain = parseItemDrain(object.getAsJsonObject("item_drain"));
        } else if (object.has("itemDrain") && object.get("itemDrain").isJsonObject()) {
            itemDrain = parseItemDrain(object.getAsJsonObject("itemDrain"));
        }

        TierDefinition.CasingSettings casing = null;
        if (object.has("casing") && object.get("casing").isJsonObject()) {
            casing = parseCasing(object.getAsJsonObject("casing"));
        } else if (object.has("casing") && object.get("casing").isJsonPrimitive()
                && object.get("casing").getAsJsonPrimitive().isBoolean()) {
            casing = TierDefinition.CasingSettings.defaults(object.get("casing").getAsBoolean());
        }

        TierDefinition.EncasedFanSettings encasedFan = null;
        if (object.has("encased_fan") && object.get("encased_fan").isJsonObject()) {
            encasedFan = parseEncasedFan(object.getAsJsonObject("encased_fan"));
        } else if (object.has("encasedFan") && object.get("encasedFan").isJsonObject()) {
            encasedFan = parseEncasedFan(object.getAsJsonObject("encasedFan"));
        }

        return new TierDefinition.CreateSettings(
                getBool(object, "enabled", true),
                millstone,
                itemDrain,
                casing,
                encasedFan
        );
    }

    /**
     * The nested calls give the lookup order snake_case key, then camelCase key, then the default
     * record, so {"range_multiplier": 2, "rangeMultiplier": 3} yields 2. enabled defaults to true
     * whatever the defaults record holds.
     */
    private static TierDefinition.EncasedFanSettings parseEncasedFan(JsonObject object) {
        TierDefinition.EncasedFanSettings defaults = TierDefinition.EncasedFanSettings.defaults(true);
        return new TierDefinition.EncasedFanSettings(
                getBool(object, "enabled", true),
                getDouble(object, "range_multiplier", getDouble(object, "rangeMultiplier", defaults.rangeMultiplier())),
                getDouble(object, "processing_speed_multiplier", getDouble(object, "processingSpeedMultiplier", defaults.processingSpeedMultiplier())),
                getDouble(object, "stress_impact", getDouble(object, "stressImpact", defaults.stressImpact()))
        );
    }

    /**
     * apply_to also accepts applyTo, while material has only one spelling.
     */
    private static TierDefinition.CasingSettings parseCasing(JsonObject object) {
        TierDefinition.CasingSettings defaults = TierDefinition.CasingSettings.defaults(true);
        return new TierDefinition.CasingSettings(
                getBool(object, "enabled", true),
                getString(object, "apply_to", getString(object, "applyTo", defaults.applyTo())),
                getString(object, "material", defaults.material())
        );
    }

    /**
     * Same lookup order as parseEncasedFan; the slot counts are read as ints.
     */
    private static TierDefinition.MillstoneSettings parseMillstone(JsonObject object) {
        TierDefinition.MillstoneSettings defaults = TierDefinition.MillstoneSettings.defaults(true);
        return new TierDefinition.MillstoneSettings(
                getBool(object, "enabled", true),
                getDouble(object, "speed_multiplier", getDouble(object, "speedMultiplier", defaults.speedMultiplier())),
                getInt(object, "input_slots", getInt(object, "inputSlots", defaults.inputSlots())),
                getInt(object, "output_slots", getInt(object, "outputSlots", defaults.outputSlots())),
                getDouble(object, "stress_impact", getDouble(object, "stressImpact", defaults.stressImpact()))
        );
    }

    private static TierDefinition.ItemDrainSettings parseItemDrain(JsonObject object) {
        TierDefinition.ItemDrainSettings defaults = TierDefinition.ItemDrainSettings.defaults(true);
        return new TierDefinition.ItemDrainSettings(
                getBool(object, "enabled", true),
                getInt(object, "fluid_capacity", getInt(object, "fluidCapacity", defaults.fluidCapacity()))
        );
    }

    /**
     * The defaults record only supplies fallback values; the returned settings are enabled unless
     * the section says otherwise.
     */
    private static TierDefinition.MekanismSettings parseMekanism(JsonObject object) {
        TierDefinition.MekanismSettings defaults = TierDefinition.MekanismSettings.defaults(false);
        // The replaced tier comes from the first of replaces, remap or replaces_tier that is
        // present. Presence alone decides, so a replaces key holding null or an object yields the
        // default without trying remap.
        String replaces = object.has("replaces")
                ? getString(object, "replaces", defaults.replaces())
                : object.has("remap")
                ? getString(object, "remap", defaults.replaces())
                : getString(object, "replaces_tier", defaults.replaces());
        // Capacities and rates that may exceed int range are read as long, and conductor values as
        // double.
        return new TierDefinition.MekanismSettings(
                getBool(object, "enabled", true),
                getString(object, "previous", defaults.previous()),
                replaces,
                getBool(object, "tier_installer", defaults.tierInstaller()),
                getInt(object, "bin_storage", defaults.binStorage()),
                getLong(object, "energy_cube_capacity", defaults.energyCubeCapacity()),
                getLong(object, "energy_cube_output", defaults.energyCubeOutput()),
                getInt(object, "fluid_tank_storage", defaults.fluidTankStorage()),
                getInt(object, "fluid_tank_output", defaults.fluidTankOutput()),
                getLong(object, "chemical_tank_storage", defaults.chemicalTankStorage()),
                getLong(object, "chemical_tank_output", defaults.chemicalTankOutput()),
                getLong(object, "cable_capacity", defaults.cableCapacity()),
                getInt(object, "pipe_capacity", defaults.pipeCapacity()),
                getInt(object, "pipe_pull", defaults.pipePull()),
                getLong(object, "tube_capacity", defaults.tubeCapacity()),
                getLong(object, "tube_pull", defaults.tubePull()),
                getInt(object, "transporter_pull", defaults.transporterPull()),
                getInt(object, "transporter_speed", defaults.transporterSpeed()),
                getDouble(object, "conductor_conduction", defaults.conductorConduction()),
                getDouble(object, "conductor_heat_capacity", defaults.conductorHeatCapacity()),
                getDouble(object, "conductor_insulation", defaults.conductorInsulation()),
                getLong(object, "induction_cell_capacity", defaults.inductionCellCapacity()),
                getLong(object, "induction_provider_output", defaults.inductionProviderOutput()),
                getInt(object, "factory_processes", defaults.factoryProcesses())
        );
    }

    /**
     * Keys are snake_case only; any that are absent take their values from
     * CmmSettings.defaults(false).
     */
    private static TierDefinition.CmmSettings parseCmm(JsonObject object) {
        TierDefinition.CmmSettings defaults = TierDefinition.CmmSettings.defaults(false);
        return new TierDefinition.CmmSettings(
                getBool(object, "enabled", true),
                getInt(object, "processing_multiple", defaults.processingMultiple()),
                getInt(object, "deployer_processing_multiple", defaults.deployerProcessingMultiple()),
                getInt(object, "item_capability", defaults.itemCapability()),
                getInt(object, "fluid_capability", defaults.fluidCapability()),
                getInt(object, "fluid_tank_capability", defaults.fluidTankCapability()),
                getDouble(object, "mechanical_press_impact", defaults.mechanicalPressImpact()),
                getDouble(object, "mechanical_mixer_impact", defaults.mechanicalMixerImpact()),
                getDouble(object, "deployer_impact", defaults.deployerImpact()),
                getDouble(object, "steam_engine_capacity", defaults.steamEngineCapacity()),
                getInt(object, "steam_engine_generated_speed", defaults.steamEngineGeneratedSpeed()),
                getDouble(object, "saw_impact", defaults.sawImpact()),
                getInt(object, "saw_inventory_size", defaults.sawInventorySize())
        );
    }

    private static TierDefinition.StorageSettings parseStorage(JsonObject object) {
        TierDefinition.StorageSettings defaults = TierDefinition.StorageSettings.defaults(false);
        // explosion_resistance is read as a double and narrowed to float, so decimals beyond float
        // precision are rounded.
        return new TierDefinition.StorageSettings(
                getBool(object, "enabled", true),
                getInt(object, "inventory_slots", defaults.inventorySlots()),
                getInt(object, "upgrade_slots", defaults.upgradeSlots()),
                getInt(object, "limited_base_slots", defaults.limitedBaseSlots()),
                getInt(object, "limited_stack_multiplier", defaults.limitedStackMultiplier()),
                getString(object, "previous", defaults.previous()),
                getBool(object, "tier_upgrade_item", defaults.tierUpgradeItem()),
                (float) getDouble(object, "explosion_resistance", defaults.explosionResistance())
        );
    }

    /**
     * A key whose value is an object, an array or JSON null counts as absent and yields the
     * fallback. A number comes back as its text, e.g. 5 becomes "5".
     */
    private static String getString(JsonObject object, String key, String fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : fallback;
    }

    /**
     * A primitive that is not a number, such as "abc", makes getAsInt throw NumberFormatException;
     * this reaches loadFile's catch and the whole file is skipped.
     */
    private static int getInt(JsonObject object, String key, int fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsInt() : fallback;
    }

    /**
     * Same rule as getInt, for 64-bit values such as energy capacities.
     */
    private static long getLong(JsonObject object, String key, long fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsLong() : fallback;
    }

    private static double getDouble(JsonObject object, String key, double fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsDouble() : fallback;
    }

    /**
     * A string primitive is not rejected: getAsBoolean parses its text, so only "true" in any
     * letter case gives true.
     */
    private static boolean getBool(JsonObject object, String key, boolean fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsBoolean() : fallback;
    }

    /**
     * Only the first character changes, e.g. "iron" gives "Iron"; null or empty input gives
     * "Tier".
     */
    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return "Tier";
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }
}
