/*
 * Holds one tier's configuration: its id, order, display name, color and upgrade material, plus
 * one optional settings block per integration (CMM, storage, Mekanism, Create). All fields are
 * final and set once in constructors, so a definition and its settings do not change after
 * construction. The enabled checks treat a null block as disabled, so callers can ask whether a
 * feature is on without null checks, while the raw getters may still return null. Each nested
 * settings class offers a defaults(enabled) factory that fills every value apart from the flag it
 * is given.
 */
package dev.nathan.customtiers.config;

public final class TierDefinition {
    /**
     * The CMM plugin uses id as the path of the tier's resource location under custom_tiers, so it
     * has to be a valid resource path.
     */
    private final String id;
    /**
     * Passed by the CMM plugin as the order argument of CMMTier.create.
     */
    private final int order;
    private final String displayName;
    private final String color;
    /**
     * Item id string; the CMM plugin falls back to iron ingot when it is null, blank or does not
     * resolve to an item.
     */
    private final String upgradeMaterial;
    /**
     * Each integration block may be null; the matching enabled check then returns false.
     */
    private final CmmSettings createMoreMachines;
    private final StorageSettings sophisticatedStorage;
    private final MekanismSettings mekanism;
    private final CreateSettings create;

    /**
     * Stores the arguments as given, with no validation and no replacement of nulls; null settings
     * blocks are accepted and read as disabled.
     */
    public TierDefinition(String id, int order, String displayName, String color, String upgradeMaterial,
                          CmmSettings createMoreMachines, StorageSettings sophisticatedStorage,
                          MekanismSettings mekanism, CreateSettings create) {
        this.id = id;
        this.order = order;
        this.displayName = displayName;
        this.color = color;
        this.upgradeMaterial = upgradeMaterial;
        this.createMoreMachines = createMoreMachines;
        this.sophisticatedStorage = sophisticatedStorage;
        this.mekanism = mekanism;
        this.create = create;
    }

    public String id() {
        return id;
    }

    public int order() {
        return order;
    }

    public String displayName() {
        return displayName;
    }

    public String color() {
        return color;
    }

    public String upgradeMaterial() {
        return upgradeMaterial;
    }

    public CmmSettings createMoreMachines() {
        return createMoreMachines;
    }

    public StorageSettings sophisticatedStorage() {
        return sophisticatedStorage;
    }

    public MekanismSettings mekanism() {
        return mekanism;
    }

    public CreateSettings create() {
        return create;
    }

    /**
     * The CMM plugin uses this both to decide whether it loads at all and to pick which
     * definitions become tiers.
     */
    public boolean cmmEnabled() {
        return createMoreMachines != null && createMoreMachines.enabled();
    }

    public boolean storageEnabled() {
        return sophisticatedStorage != null && sophisticatedStorage.enabled();
    }

    /**
     * Create counts as on only if its block exists, its master flag is set, and at least one of
     * the four sub-features is enabled; for example enabled=true with every sub-feature off gives
     * false.
     */
    public boolean createEnabled() {
        return create != null && create.enabled() && (create.millstoneEnabled() || create.itemDrainEnabled() || create.casingEnabled() || create.encasedFanEnabled());
    }

    /**
     * Each sub-feature check needs both the Create master flag and that sub-feature's own flag, so
     * clearing the master flag turns all four off whatever their own flags say.
     */
    public boolean millstoneEnabled() {
        return create != null && create.enabled() && create.millstoneEnabled();
    }

    public boolean itemDrainEnabled() {
        return create != null && create.enabled() && create.itemDrainEnabled();
    }

    public boolean casingEnabled() {
        return create != null && create.enabled() && create.casingEnabled();
    }

    public boolean encasedFanEnabled() {
        return create != null && create.enabled() && create.encasedFanEnabled();
    }

    /**
     * The CMM plugin copies these values into its tier through setters of the same names.
     */
    public static final class CmmSettings {
        private final boolean enabled;
        private final int processingMultiple;
        private final int deployerProcessingMultiple;
        private final int itemCapability;
        private final int fluidCapability;
        private final int fluidTankCapability;
        private final double mechanicalPressImpact;
        private final double mechanicalMixerImpact;
        private final double deployerImpact;
        private final double steamEngineCapacity;
        private final int steamEngineGeneratedSpeed;
        private final double sawImpact;
        private final int sawInventorySize;

        public CmmSettings(boolean enabled, int processingMultiple, int deployerProcessingMultiple,
                           int itemCapability, int fluidCapability, int fluidTankCapability,
                           double mechanicalPressImpact, double mechanicalMixerImpact, double deployerImpact,
                           double steamEngineCapacity, int steamEngineGeneratedSpeed,
                           double sawImpact, int sawInventorySize) {
            this.enabled = enabled;
            this.processingMultiple = processingMultiple;
            this.deployerProcessingMultiple = deployerProcessingMultiple;
            this.itemCapability = itemCapability;
            this.fluidCapability = fluidCapability;
            this.fluidTankCapability = fluidTankCapability;
            this.mechanicalPressImpact = mechanicalPressImpact;
            this.mechanicalMixerImpact = mechanicalMixerImpact;
            this.deployerImpact = deployerImpact;
            this.steamEngineCapacity = steamEngineCapacity;
            this.steamEngineGeneratedSpeed = steamEngineGeneratedSpeed;
            this.sawImpact = sawImpact;
            this.sawInventorySize = sawInventorySize;
        }

        /**
         * In parameter order: processing multiple 8, deployer processing multiple 8, item
         * capability 128, fluid capability 8000, fluid tank capability 32000, press impact 16,
         * mixer impact 8, deployer impact 8, steam engine capacity 4096, generated speed 128, saw
         * impact 8 and saw inventory size 128; only the enabled flag varies.
         */
        public static CmmSettings defaults(boolean enabled) {
            return new CmmSettings(
                    enabled,
                    8, 8, 128, 8000, 32000,
                    16.0D, 8.0D, 8.0D, 4096.0D, 128,
                    8.0D, 128
            );
        }

        public boolean enabled() { return enabled; }
        public int processingMultiple() { return processingMultiple; }
        public int deployerProcessingMultiple() { return deployerProcessingMultiple; }
        public int itemCapability() { return itemCapability; }
        public int fluidCapability() { return fluidCapability; }
        public int fluidTankCapability() { return fluidTankCapability; }
        public double mechanicalPressImpact() { return mechanicalPressImpact; }
        public double mechanicalMixerImpact() { return mechanicalMixerImpact; }
        public double deployerImpact() { return deployerImpact; }
        public double steamEngineCapacity() { return steamEngineCapacity; }
        public int steamEngineGeneratedSpeed() { return steamEngineGeneratedSpeed; }
        public double sawImpact() { return sawImpact; }
        public int sawInventorySize() { return sawInventorySize; }
    }

    public static final class StorageSettings {
        private final boolean enabled;
        private final int inventorySlots;
        private final int upgradeSlots;
        private final int limitedBaseSlots;
        private final int limitedStackMultiplier;
        /**
         * Kept as a plain string and not resolved or checked here; the default is "netherite".
         */
        private final String previous;
        private final boolean tierUpgradeItem;
        private final float explosionResistance;

        public StorageSettings(boolean enabled, int inventorySlots, int upgradeSlots,
                               int limitedBaseSlots, int limitedStackMultiplier, String previous,
                               boolean tierUpgradeItem, float explosionResistance) {
            this.enabled = enabled;
            this.inventorySlots = inventorySlots;
            this.upgradeSlots = upgradeSlots;
            this.limitedBaseSlots = limitedBaseSlots;
            this.limitedStackMultiplier = limitedStackMultiplier;
            this.previous = previous;
            this.tierUpgradeItem = tierUpgradeItem;
            this.explosionResistance = explosionResistance;
        }

        /**
         * In parameter order: 120 inventory slots, 10 upgrade slots, limited base slots 1, limited
         * stack multiplier 64, previous "netherite", tier upgrade item on and explosion resistance
         * 1200.
         */
        public static StorageSettings defaults(boolean enabled) {
            return new StorageSettings(
                    enabled,
                    120, 10, 1, 64,
                    "netherite", true, 1200.0F
            );
        }

        public boolean enabled() { return enabled; }
        public int inventorySlots() { return inventorySlots; }
        public int upgradeSlots() { return upgradeSlots; }
        public int limitedBaseSlots() { return limitedBaseSlots; }
        public int limitedStackMultiplier() { return limitedStackMultiplier; }
        public String previous() { return previous; }
        public boolean tierUpgradeItem() { return tierUpgradeItem; }
        public float explosionResistance() { return explosionResistance; }
    }

    public static final class MekanismSettings {
        private final boolean enabled;
        private final String previous;
        private final String replaces;
        private final boolean tierInstaller;
        private final int binStorage;
        private final long energyCubeCapacity;
        private final long energyCubeOutput;
        private final int fluidTankStorage;
        private final int fluidTankOutput;
        private final long chemicalTankStorage;
        private final long chemicalTankOutput;
        private final long cableCapacity;
        private final int pipeCapacity;
        private final int pipePull;
        private final long tubeCapacity;
        private final long tubePull;
        private final int transporterPull;
        private final int transporterSpeed;
        private final double conductorConduction;
        private final double conductorHeatCapacity;
        private final double conductorInsulation;
        /**
         * Long because values here can exceed the int range; the default 32_768_000_000_000 is far
         * above Integer.MAX_VALUE (2_147_483_647).
         */
        private final long inductionCellCapacity;
        private final long inductionProviderOutput;
        private final int factoryProcesses;

        public MekanismSettings(boolean enabled, String previous, String replaces, boolean tierInstaller,
                                int binStorage, long energyCubeCapacity, long energyCubeOutput,
                                int fluidTankStorage, int fluidTankOutput,
                                long chemicalTankStorage, long chemicalTankOutput,
                                long cableCapacity, int pipeCapacity, int pipePull,
                                long tubeCapacity, long tubePull,
                                int transporterPull, int transporterSpeed,
                                double conductorConduction, double conductorHeatCapacity, double conductorInsulation,
                                long inductionCellCapacity, long inductionProviderOutput, int factoryProcesses) {
            this.enabled = enabled;
            this.previous = previous;
            // A null replaces is stored as an empty string, so replaces() never returns null,
            // whereas previous is stored exactly as given and can be null.
            this.replaces = replaces == null ? "" : replaces;
            this.tierInstaller = tierInstaller;
            this.binStorage = binStorage;
            this.energyCubeCapacity = energyCubeCapacity;
            this.energyCubeOutput = energyCubeOutput;
            this.fluidTankStorage = fluidTankStorage;
            this.fluidTankOutput = fluidTankOutput;
            this.chemicalTankStorage = chemicalTankStorage;
            this.chemicalTankOutput = chemicalTankOutput;
            this.cableCapacity = cableCapacity;
            this.pipeCapacity = pipeCapacity;
            this.pipePull = pipePull;
            this.tubeCapacity = tubeCapacity;
            this.tubePull = tubePull;
            this.transporterPull = transporterPull;
            this.transporterSpeed = transporterSpeed;
            this.conductorConduction = conductorConduction;
            this.conductorHeatCapacity = conductorHeatCapacity;
            this.conductorInsulation = conductorInsulation;
            this.inductionCellCapacity = inductionCellCapacity;
            this.inductionProviderOutput = inductionProviderOutput;
            this.factoryProcesses = factoryProcesses;
        }

        /**
         * Starts with previous "ultimate", an empty replaces and the tier installer on, then
         * follows the constructor's parameter order; literals such as 32_768_000_000_000L need the
         * L suffix because they would not fit in an int.
         */
        public static MekanismSettings defaults(boolean enabled) {
            return new MekanismSettings(
                    enabled,
                    "ultimate", "", true,
                    1_048_576,
                    1_024_000_000L, 1_024_000L,
                    4_096_000, 2_048_000,
                    131_072_000L, 65_536_000L,
                    65_536_000L, 1_024_000, 256_000,
                    8_192_000L, 2_048_000L,
                    128, 55,
                    10.0D, 1.0D, 400_000.0D,
                    32_768_000_000_000L, 1_048_576_000L,
                    11
            );
        }

        public boolean enabled() { return enabled; }
        public String previous() { return previous; }
        public String replaces() { return replaces; }
        public boolean tierInstaller() { return tierInstaller; }
        public int binStorage() { return binStorage; }
        public long energyCubeCapacity() { return energyCubeCapacity; }
        public long energyCubeOutput() { return energyCubeOutput; }
        public int fluidTankStorage() { return fluidTankStorage; }
        public int fluidTankOutput() { return fluidTankOutput; }
        public long chemicalTankStorage() { return chemicalTankStorage; }
        public long chemicalTankOutput() { return chemicalTankOutput; }
        public long cableCapacity() { return cableCapacity; }
        public int pipeCapacity() { return pipeCapacity; }
        public int pipePull() { return pipePull; }
        public long tubeCapacity() { return tubeCapacity; }
        public long tubePull() { return tubePull; }
        public int transporterPull() { return transporterPull; }
        public int transporterSpeed() { return transporterSpeed; }
        public double conductorConduction() { return conductorConduction; }
        public double conductorHeatCapacity() { return conductorHeatCapacity; }
        public double conductorInsulation() { return conductorInsulation; }
        public long inductionCellCapacity() { return inductionCellCapacity; }
        public long inductionProviderOutput() { return inductionProviderOutput; }
        public int factoryProcesses() { return factoryProcesses; }
    }

    /**
     * Same rule as the other checks: a missing Mekanism block reads as disabled.
     */
    public boolean mekanismEnabled() {
        return mekanism != null && mekanism.enabled();
    }

    /**
     * Groups four optional sub-features; any of them may be null, and the enabled helpers below
     * treat null as off.
     */
    public static final class CreateSettings {
        private final boolean enabled;
        private final MillstoneSettings millstone;
        private final ItemDrainSettings itemDrain;
        private final CasingSettings casing;
        private final EncasedFanSettings encasedFan;

        public CreateSettings(boolean enabled, MillstoneSettings millstone, ItemDrainSettings itemDrain,
                              CasingSettings casing, EncasedFanSettings encasedFan) {
            this.enabled = enabled;
            this.millstone = millstone;
            this.itemDrain = itemDrain;
            this.casing = casing;
            this.encasedFan = encasedFan;
        }

        /**
         * The sub-feature flags are fixed (millstone and item drain on, casing and encased fan
         * off) whatever is passed, so defaults(true) makes createEnabled true through the
         * millstone, while defaults(false) is off only because the master flag is false.
         */
        public static CreateSettings defaults(boolean enabled) {
            return new CreateSettings(enabled, MillstoneSettings.defaults(true), ItemDrainSettings.defaults(true),
                    CasingSettings.defaults(false), EncasedFanSettings.defaults(false));
        }

        public boolean enabled() { return enabled; }
        public MillstoneSettings millstone() { return millstone; }
        public ItemDrainSettings itemDrain() { return itemDrain; }
        public CasingSettings casing() { return casing; }
        public EncasedFanSettings encasedFan() { return encasedFan; }
        public boolean millstoneEnabled() { return millstone != null && millstone.enabled(); }
        public boolean itemDrainEnabled() { return itemDrain != null && itemDrain.enabled(); }
        public boolean casingEnabled() { return casing != null && casing.enabled(); }
        public boolean encasedFanEnabled() { return encasedFan != null && encasedFan.enabled(); }
    }

    public static final class EncasedFanSettings {
        private final boolean enabled;
        private final double rangeMultiplier;
        private final double processingSpeedMultiplier;
        private final double stressImpact;

        public EncasedFanSettings(boolean enabled, double rangeMultiplier, double processingSpeedMultiplier,
                                  double stressImpact) {
            this.enabled = enabled;
            this.rangeMultiplier = rangeMultiplier;
            this.processingSpeedMultiplier = processingSpeedMultiplier;
            this.stressImpact = stressImpact;
        }

        public static EncasedFanSettings defaults(boolean enabled) {
            // Range and processing speed multipliers of 1 and a stress impact of 2.
            return new EncasedFanSettings(enabled, 1.0D, 1.0D, 2.0D);
        }

        public boolean enabled() { return enabled; }
        public double rangeMultiplier() { return rangeMultiplier; }
        public double processingSpeedMultiplier() { return processingSpeedMultiplier; }
        public double stressImpact() { return stressImpact; }
    }

    public static final class CasingSettings {
        private final boolean enabled;
        private final String applyTo;
        private final String material;

        public CasingSettings(boolean enabled, String applyTo, String material) {
            this.enabled = enabled;
            // Null applyTo and material become empty strings, so usesDefaultLogBase can trim and
            // compare without a null check.
            this.applyTo = applyTo == null ? "" : applyTo;
            this.material = material == null ? "" : material;
        }

        public static CasingSettings defaults(boolean enabled) {
            // Applies to "log" with an empty material, which usesDefaultLogBase accepts as the
            // default base.
            return new CasingSettings(enabled, "log", "");
        }

        public boolean enabled() { return enabled; }
        public String applyTo() { return applyTo; }
        public String material() { return material; }

        /**
         * True when applyTo, trimmed and lowercased, is empty or one of the listed log spellings.
         * For example " Stripped_Logs " becomes "stripped_logs" and matches, "#c:stripped_logs"
         * matches as written, and "planks" does not.
         */
        public boolean usesDefaultLogBase() {
            String normalized = applyTo.trim().toLowerCase();
            return normalized.isEmpty()
                    || normalized.equals("log")
                    || normalized.equals("logs")
                    || normalized.equals("stripped_log")
                    || normalized.equals("stripped_logs")
                    || normalized.equals("#c:stripped_logs");
        }
    }

    public static final class MillstoneSettings {
        private final boolean enabled;
        private final double speedMultiplier;
        private final int inputSlots;
        private final int outputSlots;
        private final double stressImpact;

        public MillstoneSettings(boolean enabled, double speedMultiplier, int inputSlots, int outputSlots,
                                 double stressImpact) {
            this.enabled = enabled;
            this.speedMultiplier = speedMultiplier;
            this.inputSlots = inputSlots;
            this.outputSlots = outputSlots;
            this.stressImpact = stressImpact;
        }

        public static MillstoneSettings defaults(boolean enabled) {
            // Speed multiplier 1, one input slot, nine output slots and a stress impact of 4.
            return new MillstoneSettings(enabled, 1.0D, 1, 9, 4.0D);
        }

        public boolean enabled() { return enabled; }
        public double speedMultiplier() { return speedMultiplier; }
        public int inputSlots() { return inputSlots; }
        public int outputSlots() { return outputSlots; }
        public double stressImpact() { return stressImpact; }
    }

    public static final class ItemDrainSettings {
        private final boolean enabled;
        private final int fluidCapacity;

        public ItemDrainSettings(boolean enabled, int fluidCapacity) {
            this.enabled = enabled;
            this.fluidCapacity = fluidCapacity;
        }

        public static ItemDrainSettings defaults(boolean enabled) {
            // The default fluid capacity is 1500; only the enabled flag is taken from the
            // argument.
            return new ItemDrainSettings(enabled, 1500);
        }

        public boolean enabled() { return enabled; }
        public int fluidCapacity() { return fluidCapacity; }
    }
}
