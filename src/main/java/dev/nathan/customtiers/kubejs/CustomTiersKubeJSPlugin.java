/*
 * Lets KubeJS scripts define tiers, which end up in TierRegistry.put by three paths. The startup
 * event DEFINE flushes its builders after it is posted. CustomTiers.define runs a callback and
 * then flushes at once. CustomTiers.create returns an auto builder that registers again after each
 * settings-group call. Each TierBuilder holds the tier's plain fields and four optional settings
 * groups, parsed from script maps by readers that accept camelCase or snake_case keys and fall
 * back to the group's defaults. A group that is never set stays null in the TierDefinition.
 */
package dev.nathan.customtiers.kubejs;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public class CustomTiersKubeJSPlugin implements KubeJSPlugin {

  /**
   * Scripts reach DEFINE as a startup event through this group name.
   */
  public static final EventGroup GROUP = EventGroup.of("CustomTiersEvents");
  /** Startup event -- define tiers here. */
  public static final EventHandler DEFINE = GROUP.startup("define", () -> CustomTiersDefineEvent.class);

  @Override
  public void registerEvents(EventGroupRegistry registry) {
    registry.register(GROUP);
  }

  @Override
  public void registerBindings(BindingRegistry registry) {
    // CustomTiers.create(id) / CustomTiers.define(e => ...) available directly in scripts.
    registry.add("CustomTiers", CustomTiersBinding.class);
  }

  /** Script-facing facade: {@code CustomTiers.create("vapor")...} or
   *  {@code CustomTiers.define(e => { e.create("vapor")... })}. */
  public static final class CustomTiersBinding {
    /**
     * Scripts use only the static methods; there is no instance.
     */
    private CustomTiersBinding() {}
    /**
     * With auto set, the tier registers again at each cmm, storage, mekanism or createMachines
     * call. order, displayName, color and upgradeMaterial must be chained before the last one.
     */
    public static TierBuilder create(String id) { return new TierBuilder(id).autoRegister(); }
    /**
     * Builders made inside fn are registered only after fn returns; if fn throws, flush is never
     * reached and none of them register.
     */
    public static void define(Consumer<CustomTiersDefineEvent> fn) {
      CustomTiersDefineEvent event = new CustomTiersDefineEvent();
      fn.accept(event);
      event.flush();
    }
  }

  /**
   * Posts a fresh event; builders created by handlers are registered in afterPosted.
   */
  public static void postDefineEvent() {
    DEFINE.post(new CustomTiersDefineEvent());
  }

  /** Fluent event passed to {@code CustomTiers.define}. */
  public static class CustomTiersDefineEvent implements KubeEvent {
    /**
     * Builders are kept in creation order and registered in that order.
     */
    private final List<TierBuilder> builders = new ArrayList<>();

    public TierBuilder create(String id) {
      TierBuilder b = new TierBuilder(id);
      builders.add(b);
      return b;
    }

    @Override public void afterPosted(EventResult result) { flush(); }

    /**
     * Clearing afterwards means a second flush does not register the same builders again.
     */
    void flush() {
      for (TierBuilder b : builders) b.register();
      builders.clear();
    }
  }

  /** Per-tier fluent builder. Passing a map customizes that block's settings on top of its defaults. */
  public static final class TierBuilder {
    private final String id;
    /**
     * Defaults used when a script sets nothing: order 6, white colour, iron ingot as the upgrade
     * material.
     */
    private int order = 6;
    private String displayName;
    private String color = "#FFFFFF";
    private String upgradeMaterial = "minecraft:iron_ingot";
    private TierDefinition.CmmSettings cmm;
    private TierDefinition.StorageSettings storage;
    private TierDefinition.MekanismSettings mekanism;
    private TierDefinition.CreateSettings create;
    private boolean registered;
    private boolean auto;

    public TierBuilder(String id) {
      // Tier ids are case-insensitive: every name and lookup uses the lower-cased id.
      this.id = id.toLowerCase(Locale.ROOT);
      // The display name comes from the raw id, not the lower-cased one: "vapor" gives "Vapor",
      // "VAPOR" keeps "VAPOR" while id becomes "vapor", and an empty id gives "Tier".
      this.displayName = id.isEmpty() ? "Tier" : Character.toUpperCase(id.charAt(0)) + id.substring(1);
    }

    /**
     * Set by CustomTiersBinding.create; it makes each settings-group call re-register the tier.
     */
    TierBuilder autoRegister() { this.auto = true; return this; }

    /**
     * These setters do not call maybeAutoRegister, so on an auto builder they take effect only at
     * the next settings-group call.
     */
    public TierBuilder order(int v) { this.order = v; return this; }
    public TierBuilder displayName(String v) { this.displayName = v; return this; }
    public TierBuilder color(String v) { this.color = v; return this; }
    public TierBuilder upgradeMaterial(String v) { this.upgradeMaterial = v; return this; }

    public TierBuilder cmm(Map<String, Object> m) {
      // Each field falls back to defaults(true), while enabled is read on its own and defaults to
      // true; for example {processing_multiple: 4} gives processingMultiple 4 and every other
      // field its default.
      var d = TierDefinition.CmmSettings.defaults(true);
      this.cmm = new TierDefinition.CmmSettings(
          bool(m, "enabled", true),
          integer(m, "processingMultiple", "processing_multiple", d.processingMultiple()),
          integer(m, "deployerProcessingMultiple", "deployer_processing_multiple", d.deployerProcessingMultiple()),
          integer(m, "itemCapability", "item_capability", d.itemCapability()),
          integer(m, "fluidCapability", "fluid_capability", d.fluidCapability()),
          integer(m, "fluidTankCapability", "fluid_tank_capability", d.fluidTankCapability()),
          dbl(m, "mechanicalPressImpact", "mechanical_press_impact", d.mechanicalPressImpact()),
          dbl(m, "mechanicalMixerImpact", "mechanical_mixer_impact", d.mechanicalMixerImpact()),
          dbl(m, "deployerImpact", "deployer_impact", d.deployerImpact()),
          dbl(m, "steamEngineCapacity", "steam_engine_capacity", d.steamEngineCapacity()),
          integer(m, "steamEngineGeneratedSpeed", "steam_engine_generated_speed", d.steamEngineGeneratedSpeed()),
          dbl(m, "sawImpact", "saw_impact", d.sawImpact()),
          integer(m, "sawInventorySize", "saw_inventory_size", d.sawInventorySize()));
      maybeAutoRegister();
      return this;
    }

    public TierBuilder storage(Map<String, Object> m) {
      var d = TierDefinition.StorageSettings.defaults(true);
      // previous passes through String.valueOf, so the number 3 becomes "3"; tierUpgradeItem falls
      // back to true, not to the defaults, and explosionResistance is narrowed to float.
      this.storage = new TierDefinition.StorageSettings(
          bool(m, "enabled", true),
          integer(m, "inventorySlots", "inventory_slots", d.inventorySlots()),
          integer(m, "upgradeSlots", "upgrade_slots", d.upgradeSlots()),
          integer(m, "limitedBaseSlots", "limited_base_slots", d.limitedBaseSlots()),
          integer(m, "limitedStackMultiplier", "limited_stack_multiplier", d.limitedStackMultiplier()),
          str(m, "previous", d.previous()),
          firstBool(m, true, "tierUpgradeItem", "tier_upgrade_item"),
          (float) dbl(m, "explosionResistance", "explosion_resistance", d.explosionResistance()));
      maybeAutoRegister();
      return this;
    }

    public TierBuilder mekanism(Map<String, Object> m) {
      var d = TierDefinition.MekanismSettings.defaults(true);
      // replaces takes four aliases, and the first listed key holding a non-null value wins.
      this.mekanism = new TierDefinition.MekanismSettings(
          bool(m, "enabled", true),
          firstStr(m, d.previous(), "previous"),
          firstStr(m, d.replaces(), "replaces", "remap", "replacesTier", "replaces_tier"),
          firstBool(m, d.tierInstaller(), "tierInstaller", "tier_installer"),
          integer(m, "binStorage", "bin_storage", d.binStorage()),
          lng(m, "energyCubeCapacity", "energy_cube_capacity", d.energyCubeCapacity()),
          lng(m, "energyCubeOutput", "energy_cube_output", d.energyCubeOutput()),
          integer(m, "fluidTankStorage", "fluid_tank_storage", d.fluidTankStorage()),
          integer(m, "fluidTankOutput", "fluid_tank_output", d.fluidTankOutput()),
          lng(m, "chemicalTankStorage", "chemical_tank_storage", d.chemicalTankStorage()),
          lng(m, "chemicalTankOutput", "chemical_tank_output", d.chemicalTankOutput()),
          lng(m, "cableCapacity", "cable_capacity", d.cableCapacity()),
          integer(m, "pipeCapacity", "pipe_capacity", d.pipeCapacity()),
          integer(m, "pipePull", "pipe_pull", d.pipePull()),
          lng(m, "tubeCapacity", "tube_capacity", d.tubeCapacity()),
          lng(m, "tubePull", "tube_pull", d.tubePull()),
          integer(m, "transporterPull", "transporter_pull", d.transporterPull()),
          integer(m, "transporterSpeed", "transporter_speed", d.transporterSpeed()),
          dbl(m, "conductorConduction", "conductor_conduction", d.conductorConduction()),
          dbl(m, "conductorHeatCapacity", "conductor_heat_capacity", d.conductorHeatCapacity()),
          dbl(m, "conductorInsulation", "conductor_insulation", d.conductorInsulation()),
          lng(m, "inductionCellCapacity", "induction_cell_capacity", d.inductionCellCapacity()),
          lng(m, "inductionProviderOutput", "induction_provider_output", d.inductionProviderOutput()),
          integer(m, "factoryProcesses", "factory_processes", d.factoryProcesses()));
      maybeAutoRegister();
      return this;
    }

    @SuppressWarnings("unchecked")
    public TierBuilder createMachines(Map<String, Object> m) {
      // Each machine group is parsed only when its value is a map (casing may also be a Boolean);
      // any other value leaves that group null. Every call replaces all four groups, so a later
      // call without millstone drops an earlier one.
      TierDefinition.MillstoneSettings mill = null;
      Object millVal = m.containsKey("millstone") ? m.get("millstone") : null;
      if (millVal instanceof Map<?, ?> rawMill) {
        Map<String, Object> mm = (Map<String, Object>) rawMill;
        var d = TierDefinition.MillstoneSettings.defaults(true);
        mill = new TierDefinition.MillstoneSettings(
            bool(mm, "enabled", true),
            dbl(mm, "speedMultiplier", "speed_multiplier", d.speedMultiplier()),
            integer(mm, "inputSlots", "input_slots", d.inputSlots()),
            integer(mm, "outputSlots", "output_slots", d.outputSlots()),
            dbl(mm, "stressImpact", "stress_impact", d.stressImpact()));
      }
      TierDefinition.ItemDrainSettings drain = null;
      // Once the camelCase key is present it wins even if its value is not a map: {itemDrain: 5,
      // item_drain: {...}} leaves drain null.
      Object drainVal = m.containsKey("itemDrain") ? m.get("itemDrain")
          : m.containsKey("item_drain") ? m.get("item_drain") : null;
      if (drainVal instanceof Map<?, ?> rawDrain) {
        Map<String, Object> dm = (Map<String, Object>) rawDrain;
        var d = TierDefinition.ItemDrainSettings.defaults(true);
        drain = new TierDefinition.ItemDrainSettings(
            bool(dm, "enabled", true),
            integer(dm, "fluidCapacity", "fluid_capacity", d.fluidCapacity()));
      }
      // casing accepts a bare boolean (toggle on defaults) or a settings map.
      TierDefinition.CasingSettings casing = null;
      Object casingVal = m.containsKey("casing") ? m.get("casing") : null;
      if (casingVal instanceof Boolean cb) {
        // true gives defaults(true), false gives defaults(false).
        casing = TierDefinition.CasingSettings.defaults(cb);
      } else if (casingVal instanceof Map<?, ?> rawCasing) {
        Map<String, Object> cm = (Map<String, Object>) rawCasing;
        var d = TierDefinition.CasingSettings.defaults(true);
        casing = new TierDefinition.CasingSettings(bool(cm, "enabled", true),
            firstStr(cm, d.applyTo(), "applyTo", "apply_to"),
            firstStr(cm, d.material(), "material"));
      }
      TierDefinition.EncasedFanSettings fan = null;
      Object fanVal = m.containsKey("encasedFan") ? m.get("encasedFan")
          : m.containsKey("encased_fan") ? m.get("encased_fan") : null;
      if (fanVal instanceof Map<?, ?> rawFan) {
        Map<String, Object> fm = (Map<String, Object>) rawFan;
        var d = TierDefinition.EncasedFanSettings.defaults(true);
        fan = new TierDefinition.EncasedFanSettings(
            bool(fm, "enabled", true),
            dbl(fm, "rangeMultiplier", "range_multiplier", d.rangeMultiplier()),
            dbl(fm, "processingSpeedMultiplier", "processing_speed_multiplier", d.processingSpeedMultiplier()),
            dbl(fm, "stressImpact", "stress_impact", d.stressImpact()));
      }
      // The top-level enabled flag defaults to true.
      this.create = new TierDefinition.CreateSettings(bool(m, "enabled", true), mill, drain, casing, fan);
      maybeAutoRegister();
      return this;
    }

    /** Idempotent: builds the TierDefinition and registers it once; later calls return the
     *  registered definition. An auto builder registers its current settings at every call. */
    public TierDefinition register() {
      // A plain builder builds only once; later calls return whatever the registry holds for the
      // id, or null. An auto builder builds and puts a new definition every time.
      if (registered && !auto) return TierRegistry.get(id).orElse(null);
      TierDefinition def = new TierDefinition(id, order, displayName, color, upgradeMaterial,
          cmm, storage, mekanism, create);
      TierRegistry.put(def);
      registered = true;
      return def;
    }

    private void maybeAutoRegister() { if (auto) register(); }

    // ---- tolerant map readers (snake_case and camelCase both accepted) ----
    private static boolean bool(Map<String, Object> m, String k, boolean def) {
      // Only an actual Boolean counts; a string such as "false" falls back to def.
      return m.get(k) instanceof Boolean b ? b : def;
    }
    private static boolean firstBool(Map<String, Object> m, boolean def, String... keys) {
      // A key whose value is not a Boolean is skipped, and the next key is tried.
      for (String k : keys) if (m.containsKey(k) && m.get(k) instanceof Boolean b) return b;
      return def;
    }
    private static int integer(Map<String, Object> m, String camelKey, String snakeKey, int def) {
      // A present camelCase key hides the snake_case one even when its value is not a number:
      // {inventorySlots: "9", inventory_slots: 27} gives the default. Fractions are truncated, so
      // 2.7 becomes 2.
      Object v = m.containsKey(camelKey) ? m.get(camelKey) : m.get(snakeKey);
      return v instanceof Number n ? n.intValue() : def;
    }
    private static long lng(Map<String, Object> m, String camelKey, String snakeKey, long def) {
      // Same key rule as integer, widened to long.
      Object v = m.containsKey(camelKey) ? m.get(camelKey) : m.get(snakeKey);
      return v instanceof Number n ? n.longValue() : def;
    }
    private static double dbl(Map<String, Object> m, String camelKey, String snakeKey, double def) {
      // Same key rule as integer, kept as a double.
      Object v = m.containsKey(camelKey) ? m.get(camelKey) : m.get(snakeKey);
      return v instanceof Number n ? n.doubleValue() : def;
    }
    private static String str(Map<String, Object> m, String k, String def) {
      Object v = m.get(k);
      // An absent or null value gives def; any other value is turned into a string.
      return v == null ? def : String.valueOf(v);
    }
    private static String firstStr(Map<String, Object> m, String def, String... keys) {
      // Null values are skipped, so a later alias can still supply the string.
      for (String k : keys) if (m.containsKey(k) && m.get(k) != null) return String.valueOf(m.get(k));
      return def;
    }
  }
}
