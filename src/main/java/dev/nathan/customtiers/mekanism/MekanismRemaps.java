/*
 * Resolves each custom tier's Mekanism replaces setting into block redirects and machine upgrade
 * targets. syncFromTierRegistry clears the replaces-to-tier and base-tier-to-custom maps and
 * refills them from TierRegistry through registerReplacement. buildTargetRemaps then joins those
 * entries with MekanismTierBlocks.BY_TIER to rebuild the identity-keyed redirect map, skipping any
 * tier that has no entry in BY_TIER at that moment. remapTarget reads the redirect map,
 * upgradeTargetRo reads the base-tier map, and the other public helpers translate between base
 * tiers, factory tiers and custom tier ids.
 */
package dev.nathan.customtiers.mekanism;

import dev.nathan.customtiers.CustomTiersMod;
import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mekanism.api.tier.BaseTier;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tier.FactoryTier;
import mekanism.common.util.EnumUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Mekanism {@code replaces} resolution: upgrade paths and block remaps.
 * <p>
 * Block redirects map vanilla or foreign tiered blocks onto the blocks in {@link MekanismTierBlocks}.
 */
public final class MekanismRemaps {

    /**
     * Keys are the trimmed, lower-cased replaces strings. When two tiers share a key, the one
     * registered last wins.
     */
    private static final Map<String, String> REPLACES_TO_TIER = new ConcurrentHashMap<>();
    /**
     * Filled only for replaces values that parse as a base tier, so foreign modid:prefix entries
     * appear only in the map above.
     */
    private static final Map<BaseTier, String> BASE_TIER_TO_CUSTOM = new ConcurrentHashMap<>();
    /**
     * Keys are compared by reference, not by equals. buildTargetRemaps clears and refills this map
     * as a whole.
     */
    private static final Map<Block, Block> TARGET_REMAP = Collections.synchronizedMap(new IdentityHashMap<>());

    private MekanismRemaps() {
    }

    /**
     * Null or blank values are ignored. Example: " Advanced " becomes key "advanced", which also
     * sets BASE_TIER_TO_CUSTOM[ADVANCED] to tierId. Registering the same tier again for a key is
     * silent; only a change of tier logs a warning.
     */
    public static void registerReplacement(String replaces, String tierId) {
        if (replaces == null || replaces.isBlank()) {
            return;
        }
        String key = replaces.trim().toLowerCase(Locale.ROOT);
        String previous = REPLACES_TO_TIER.put(key, tierId);
        if (previous != null && !previous.equals(tierId)) {
            CustomTiersMod.LOGGER.warn("Mekanism replaces='{}' remapped from '{}' to '{}'", key, previous, tierId);
        }
        // The normalized key is parsed again here, so a colon-containing key never reaches the
        // base-tier map.
        BaseTier base = parseBaseTier(key);
        if (base != null) {
            BASE_TIER_TO_CUSTOM.put(base, tierId);
        }
    }

    @Nullable
    public static BaseTier parseBaseTier(String replaces) {
        if (replaces == null || replaces.isBlank() || replaces.contains(":")) {
            return null;
        }
        return switch (replaces.trim().toLowerCase(Locale.ROOT)) {
            case "basic" -> BaseTier.BASIC;
            case "advanced" -> BaseTier.ADVANCED;
            case "elite" -> BaseTier.ELITE;
            case "ultimate" -> BaseTier.ULTIMATE;
            default -> null;
        };
    }

    @Nullable
    public static BaseTier nextBaseTier(@Nullable BaseTier tier) {
        if (tier == null) {
            return null;
        }
        return switch (tier) {
            case BASIC -> BaseTier.ADVANCED;
            case ADVANCED -> BaseTier.ELITE;
            case ELITE -> BaseTier.ULTIMATE;
            default -> null;
        };
    }

    @Nullable
    public static String customTierFor(@Nullable BaseTier tier) {
        return tier == null ? null : BASE_TIER_TO_CUSTOM.get(tier);
    }

    @Nullable
    public static Block remapTarget(@Nullable Block block) {
        return block == null ? null : TARGET_REMAP.get(block);
    }

    /**
     * Builds block redirects from the registered {@code replaces} entries.
     */
    public static void buildTargetRemaps() {
        // Clearing first keeps redirects from a removed or changed replaces entry from surviving a
        // rebuild.
        TARGET_REMAP.clear();
        for (var entry : REPLACES_TO_TIER.entrySet()) {
            String replaces = entry.getKey();
            String tierId = entry.getValue();
            // A tier whose blocks were never put in BY_TIER is skipped without a warning.
            var tierBlocks = MekanismTierBlocks.BY_TIER.get(tierId);
            if (tierBlocks == null) {
                continue;
            }
            BaseTier base = parseBaseTier(replaces);
            if (base != null) {
                mapVanillaTier(base, tierBlocks);
            } else if (replaces.contains(":")) {
                mapForeignPrefix(replaces, tierBlocks);
            } else {
                CustomTiersMod.LOGGER.warn(
                        "Unknown mekanism.replaces='{}' for tier '{}' (use basic/advanced/elite/ultimate or modid:prefix)",
                        replaces, tierId);
            }
        }
        CustomTiersMod.LOGGER.info("Mekanism tier remaps: {} block redirect(s)", TARGET_REMAP.size());
    }

    /**
     * Maps Mekanism's own block of this tier onto the custom block for each family. Induction cell
     * and provider get no redirect on this path; only the foreign-prefix path maps them.
     */
    private static void mapVanillaTier(BaseTier tier, MekanismTierBlocks.TierMekBlocks blocks) {
        put(vanillaCable(tier), blocks.universalCable().get());
        put(vanillaPipe(tier), blocks.mechanicalPipe().get());
        put(vanillaTube(tier), blocks.pressurizedTube().get());
        put(vanillaTransporter(tier), blocks.logisticalTransporter().get());
        put(vanillaConductor(tier), blocks.thermodynamicConductor().get());
        put(vanillaBin(tier), blocks.bin().get());
        put(vanillaFluid(tier), blocks.fluidTank().get());
        put(vanillaCube(tier), blocks.energyCube().get());
        put(vanillaChemical(tier), blocks.chemicalTank().get());

        FactoryTier mekFactoryTier = factoryTier(tier);
        if (mekFactoryTier != null) {
            // A factory type is mapped only when both Mekanism and the custom tier have a block
            // for it.
            for (FactoryType type : EnumUtils.FACTORY_TYPES) {
                var vanillaRo = MekanismBlocks.getFactory(mekFactoryTier, type);
                var customRo = blocks.factories().get(type);
                if (vanillaRo != null && customRo != null) {
                    put(vanillaRo.get(), customRo.get());
                }
            }
        }
    }

    /**
     * Example: "othermod:super" gives modid "othermod" and prefix "super_", so othermod:super_bin
     * redirects to the custom bin. With tier id "mytier", othermod:super_mytier_bin does too. The
     * split limit of 2 leaves later colons in the prefix part. This path scans every registered
     * block.
     */
    private static void mapForeignPrefix(String replaces, MekanismTierBlocks.TierMekBlocks blocks) {
        String[] parts = replaces.split(":", 2);
        // A trailing colon such as "othermod:" still splits into two parts; the blank check on the
        // second part rejects it.
        if (parts.length != 2 || parts[0].isBlank() || parts[1].isBlank()) {
            CustomTiersMod.LOGGER.warn("Invalid mekanism.replaces '{}'", replaces);
            return;
        }
        String modid = parts[0];
        String prefix = parts[1] + "_";

        Map<String, Block> customBySuffix = customSuffixIndex(blocks);
        int mapped = 0;
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            if (id == null || !modid.equals(id.getNamespace())) {
                continue;
            }
            String path = id.getPath();
            if (!path.startsWith(prefix)) {
                continue;
            }
            // Whatever follows the prefix must match a suffix key exactly. Blocks with no matching
            // suffix are left alone and are not counted.
            String suffix = path.substring(prefix.length());
            Block target = customBySuffix.get(suffix);
            if (target != null) {
                put(block, target);
                ++mapped;
            }
        }
        CustomTiersMod.LOGGER.info("Remapped {} block(s) from {}:{}* onto custom tier '{}'",
                mapped, modid, parts[1], blocks.tierId());
    }

    /**
     * Every custom block is indexed under its bare family suffix and under that suffix prefixed
     * with the tier id. Factories use their registry name component plus "_factory".
     */
    private static Map<String, Block> customSuffixIndex(MekanismTierBlocks.TierMekBlocks blocks) {
        Map<String, Block> out = new ConcurrentHashMap<>();
        String tierId = blocks.tierId();
        putSuffix(out, tierId, "universal_cable", blocks.universalCable().get());
        putSuffix(out, tierId, "mechanical_pipe", blocks.mechanicalPipe().get());
        putSuffix(out, tierId, "pressurized_tube", blocks.pressurizedTube().get());
        putSuffix(out, tierId, "logistical_transporter", blocks.logisticalTransporter().get());
        putSuffix(out, tierId, "thermodynamic_conductor", blocks.thermodynamicConductor().get());
        putSuffix(out, tierId, "bin", blocks.bin().get());
        putSuffix(out, tierId, "fluid_tank", blocks.fluidTank().get());
        putSuffix(out, tierId, "energy_cube", blocks.energyCube().get());
        putSuffix(out, tierId, "chemical_tank", blocks.chemicalTank().get());
        putSuffix(out, tierId, "induction_cell", blocks.inductionCell().get());
        putSuffix(out, tierId, "induction_provider", blocks.inductionProvider().get());
        for (FactoryType type : EnumUtils.FACTORY_TYPES) {
            var ro = blocks.factories().get(type);
            if (ro != null) {
                putSuffix(out, tierId, type.getRegistryNameComponent() + "_factory", ro.get());
            }
        }
        return out;
    }

    /**
     * If two entries produce the same key, the later put overwrites the earlier one.
     */
    private static void putSuffix(Map<String, Block> out, String tierId, String suffix, Block block) {
        out.put(suffix, block);
        out.put(tierId + "_" + suffix, block);
    }

    /**
     * Pairs with a missing block are skipped, and so is a block mapped onto itself, so no redirect
     * ever points at its own key. A repeated source block keeps only its last target.
     */
    private static void put(@Nullable Block from, @Nullable Block to) {
        if (from != null && to != null && from != to) {
            TARGET_REMAP.put(from, to);
        }
    }

    /**
     * Null input, and any tier beyond ELITE, resolves to ULTIMATE, so every call returns a factory
     * tier.
     */
    @Nullable
    public static FactoryTier factoryTier(@Nullable BaseTier tier) {
        if (tier == null) {
            return FactoryTier.ULTIMATE;
        }
        return switch (tier) {
            case BASIC -> FactoryTier.BASIC;
            case ADVANCED -> FactoryTier.ADVANCED;
            case ELITE -> FactoryTier.ELITE;
            default -> FactoryTier.ULTIMATE;
        };
    }

    /**
     * Block a machine of the given tier upgrades into; a custom tier replacing the next base tier takes precedence.
     */
    @Nullable
    public static BlockRegistryObject<?, ?> upgradeTargetRo(
            @Nullable BaseTier currentTier,
            String family,
            @Nullable FactoryType factoryType) {
        // Example: an advanced bin gives next ELITE. If some tier replaces "elite" and has a bin,
        // that bin is returned; otherwise Mekanism's elite bin is returned. For ULTIMATE or null
        // there is no next tier, so fallbackRo returns the block of the current tier, or of
        // ULTIMATE when the tier is null.
        BaseTier next = nextBaseTier(currentTier);
        if (next == null) {
            return fallbackRo(currentTier, family, factoryType);
        }

        String customTierId = BASE_TIER_TO_CUSTOM.get(next);
        if (customTierId != null) {
            MekanismTierBlocks.TierMekBlocks blocks = MekanismTierBlocks.BY_TIER.get(customTierId);
            // Falls back to the next vanilla tier when the custom tier has no blocks, or no block
            // for this family.
            if (blocks != null) {
                BlockRegistryObject<?, ?> custom = customRo(blocks, family, factoryType);
                if (custom != null) {
                    return custom;
                }
            }
        }

        return vanillaRo(next, family, factoryType);
    }

    @Nullable
    private static BlockRegistryObject<?, ?> customRo(
            MekanismTierBlocks.TierMekBlocks blocks,
            String family,
            @Nullable FactoryType factoryType) {
        // The family must be one of these exact strings, otherwise the result is null. Induction
        // blocks have no family here, and "factory" also needs a factory type.
        return switch (family) {
            case "universal_cable" -> blocks.universalCable();
            case "mechanical_pipe" -> blocks.mechanicalPipe();
            case "pressurized_tube" -> blocks.pressurizedTube();
            case "logistical_transporter" -> blocks.logisticalTransporter();
            case "thermodynamic_conductor" -> blocks.thermodynamicConductor();
            case "bin" -> blocks.bin();
            case "fluid_tank" -> blocks.fluidTank();
            case "energy_cube" -> blocks.energyCube();
            case "chemical_tank" -> blocks.chemicalTank();
            case "factory" -> factoryType == null ? null : blocks.factories().get(factoryType);
            default -> null;
        };
    }

    @Nullable
    private static BlockRegistryObject<?, ?> vanillaRo(
            BaseTier tier,
            String family,
            @Nullable FactoryType factoryType) {
        // Returns null for an unknown family, or for "factory" without a type. Each per-family
        // helper sends every tier other than BASIC, ADVANCED and ELITE to its ULTIMATE block.
        return switch (family) {
            case "universal_cable" -> vanillaCableRo(tier);
            case "mechanical_pipe" -> vanillaPipeRo(tier);
            case "pressurized_tube" -> vanillaTubeRo(tier);
            case "logistical_transporter" -> vanillaTransporterRo(tier);
            case "thermodynamic_conductor" -> vanillaConductorRo(tier);
            case "bin" -> vanillaBinRo(tier);
            case "fluid_tank" -> vanillaFluidRo(tier);
            case "energy_cube" -> vanillaCubeRo(tier);
            case "chemical_tank" -> vanillaChemicalRo(tier);
            case "factory" -> {
                yield factoryType == null ? null : MekanismBlocks.getFactory(factoryTier(tier), factoryType);
            }
            default -> null;
        };
    }

    @Nullable
    private static BlockRegistryObject<?, ?> fallbackRo(
            @Nullable BaseTier currentTier,
            String family,
            @Nullable FactoryType factoryType) {
        // Since there is no higher tier, the target is the same tier's own block, so the upgrade
        // lands on the same tier.
        BaseTier tier = currentTier == null ? BaseTier.ULTIMATE : currentTier;
        return vanillaRo(tier, family, factoryType);
    }

    /**
     * This and the eight wrappers below unwrap the per-family registry object for mapVanillaTier,
     * which passes the result to put.
     */
    @Nullable
    private static Block vanillaCable(BaseTier tier) {
        return vanillaCableRo(tier).get();
    }

    @Nullable
    private static Block vanillaPipe(BaseTier tier) {
        return vanillaPipeRo(tier).get();
    }

    @Nullable
    private static Block vanillaTube(BaseTier tier) {
        return vanillaTubeRo(tier).get();
    }

    @Nullable
    private static Block vanillaTransporter(BaseTier tier) {
        return vanillaTransporterRo(tier).get();
    }

    @Nullable
    private static Block vanillaConductor(BaseTier tier) {
        return vanillaConductorRo(tier).get();
    }

    @Nullable
    private static Block vanillaBin(BaseTier tier) {
        return vanillaBinRo(tier).get();
    }

    @Nullable
    private static Block vanillaFluid(BaseTier tier) {
        return vanillaFluidRo(tier).get();
    }

    @Nullable
    private static Block vanillaCube(BaseTier tier) {
        return vanillaCubeRo(tier).get();
    }

    @Nullable
    private static Block vanillaChemical(BaseTier tier) {
        return vanillaChemicalRo(tier).get();
    }

    /**
     * The default branch covers ULTIMATE and any other BaseTier constant, so this switch never
     * returns null.
     */
    private static BlockRegistryObject<?, ?> vanillaCableRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_UNIVERSAL_CABLE;
            case ADVANCED -> MekanismBlocks.ADVANCED_UNIVERSAL_CABLE;
            case ELITE -> MekanismBlocks.ELITE_UNIVERSAL_CABLE;
            default -> MekanismBlocks.ULTIMATE_UNIVERSAL_CABLE;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaPipeRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_MECHANICAL_PIPE;
            case ADVANCED -> MekanismBlocks.ADVANCED_MECHANICAL_PIPE;
            case ELITE -> MekanismBlocks.ELITE_MECHANICAL_PIPE;
            default -> MekanismBlocks.ULTIMATE_MECHANICAL_PIPE;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaTubeRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_PRESSURIZED_TUBE;
            case ADVANCED -> MekanismBlocks.ADVANCED_PRESSURIZED_TUBE;
            case ELITE -> MekanismBlocks.ELITE_PRESSURIZED_TUBE;
            default -> MekanismBlocks.ULTIMATE_PRESSURIZED_TUBE;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaTransporterRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_LOGISTICAL_TRANSPORTER;
            case ADVANCED -> MekanismBlocks.ADVANCED_LOGISTICAL_TRANSPORTER;
            case ELITE -> MekanismBlocks.ELITE_LOGISTICAL_TRANSPORTER;
            default -> MekanismBlocks.ULTIMATE_LOGISTICAL_TRANSPORTER;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaConductorRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_THERMODYNAMIC_CONDUCTOR;
            case ADVANCED -> MekanismBlocks.ADVANCED_THERMODYNAMIC_CONDUCTOR;
            case ELITE -> MekanismBlocks.ELITE_THERMODYNAMIC_CONDUCTOR;
            default -> MekanismBlocks.ULTIMATE_THERMODYNAMIC_CONDUCTOR;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaBinRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_BIN;
            case ADVANCED -> MekanismBlocks.ADVANCED_BIN;
            case ELITE -> MekanismBlocks.ELITE_BIN;
            default -> MekanismBlocks.ULTIMATE_BIN;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaFluidRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_FLUID_TANK;
            case ADVANCED -> MekanismBlocks.ADVANCED_FLUID_TANK;
            case ELITE -> MekanismBlocks.ELITE_FLUID_TANK;
            default -> MekanismBlocks.ULTIMATE_FLUID_TANK;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaCubeRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_ENERGY_CUBE;
            case ADVANCED -> MekanismBlocks.ADVANCED_ENERGY_CUBE;
            case ELITE -> MekanismBlocks.ELITE_ENERGY_CUBE;
            default -> MekanismBlocks.ULTIMATE_ENERGY_CUBE;
        };
    }

    private static BlockRegistryObject<?, ?> vanillaChemicalRo(BaseTier tier) {
        return switch (tier) {
            case BASIC -> MekanismBlocks.BASIC_CHEMICAL_TANK;
            case ADVANCED -> MekanismBlocks.ADVANCED_CHEMICAL_TANK;
            case ELITE -> MekanismBlocks.ELITE_CHEMICAL_TANK;
            default -> MekanismBlocks.ULTIMATE_CHEMICAL_TANK;
        };
    }

    /**
     * Rebuilds replaces indexes from {@link TierRegistry}.
     */
    public static void syncFromTierRegistry() {
        // Both indexes are cleared before refilling, so disabled or deleted tiers lose their
        // entries. The redirect map is not touched here; buildTargetRemaps must run again to
        // reflect the new entries. Tiers are registered in TierRegistry.all() order, so the last
        // tier sharing a replaces key wins.
        REPLACES_TO_TIER.clear();
        BASE_TIER_TO_CUSTOM.clear();
        for (TierDefinition def : TierRegistry.all()) {
            if (def.mekanismEnabled()) {
                registerReplacement(def.mekanism().replaces(), def.id());
            }
        }
    }

    public static Map<BaseTier, String> baseTierReplacements() {
        // Returns an unmodifiable snapshot, so later syncs do not change a map a caller already
        // holds.
        return Map.copyOf(BASE_TIER_TO_CUSTOM);
    }
}
