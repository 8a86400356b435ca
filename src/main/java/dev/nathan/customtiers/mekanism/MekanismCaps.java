package dev.nathan.customtiers.mekanism;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

import java.util.Optional;

import mekanism.common.block.attribute.Attribute;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Per-tier Mekanism settings lookups.  A block is mapped back to its tier either through its
 * {@link AttributeCustomTier} or through its {@code custom_tiers:<tier>_<suffix>} registry id.
 *
 * <p>A thread-local override can be set with {@link #push} / {@link #pop} and read with
 * {@link #current()}.
 */
public final class MekanismCaps {
    /**
     * Per thread and not a stack: a second push replaces the first, and one pop clears it
     * entirely.
     */
    private static final ThreadLocal<TierDefinition.MekanismSettings> OVERRIDE = new ThreadLocal<>();

    private MekanismCaps() {}

    public static void push(TierDefinition.MekanismSettings settings) {
        OVERRIDE.set(settings);
    }

    public static void pop() {
        OVERRIDE.remove();
    }

    public static Optional<TierDefinition.MekanismSettings> current() {
        return Optional.ofNullable(OVERRIDE.get());
    }

    /** Block-holder entry point. */
    public static Optional<TierDefinition.MekanismSettings> from(Holder<Block> holder) {
        // The attribute wins over the registry id whenever both are present.
        AttributeCustomTier attr = Attribute.get(holder, AttributeCustomTier.class);
        if (attr != null) {
            return settings(attr.tierId());
        }
        // Blocks without the attribute fall back to the namespace + path-suffix match:
        // custom-tier block ids are `custom_tiers:<tier>_<suffix>`.
        ResourceLocation key = holder.unwrapKey().map(ResourceKey::location).orElse(null);
        // An unregistered holder (no key) or a block from another namespace has no tier.
        if (key == null || !"custom_tiers".equals(key.getNamespace())) {
            return Optional.empty();
        }
        return settings(tierIdFromPath(key.getPath()));
    }

    /** Bare-block entry point, resolved through {@link BuiltInRegistries#BLOCK}. */
    public static Optional<TierDefinition.MekanismSettings> from(Block block) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        if (key == null || !"custom_tiers".equals(key.getNamespace())) {
            return Optional.empty();
        }
        return settings(tierIdFromPath(key.getPath()));
    }

    /** Direct lookup for callers that already know the tier id. */
    public static Optional<TierDefinition.MekanismSettings> settings(String tierId) {
        if (tierId == null || tierId.isEmpty()) {
            return Optional.empty();
        }
        // Empty when the tier is unknown or has Mekanism disabled.
        return TierRegistry.get(tierId).filter(TierDefinition::mekanismEnabled).map(TierDefinition::mekanism);
    }

    /**
     * Map a path like {@code "tier_not_the_slab_bin"} → {@code "tier_not_the_slab"} by stripping
     * the first matching known Mekanism suffix.  Returns the path unchanged when no suffix
     * matches.
     */
    public static String tierIdFromPath(String path) {
        // Only the first matching suffix is stripped, in this order. For example,
        // "gold_energy_cube" becomes "gold".
        for (String suffix : new String[] {"_universal_cable", "_mechanical_pipe", "_pressurized_tube",
                "_logistical_transporter", "_thermodynamic_conductor", "_bin", "_fluid_tank", "_chemical_tank",
                "_energy_cube", "_induction_cell", "_induction_provider", "_tier_installer", "_smelting_factory",
                "_enriching_factory", "_crushing_factory", "_compressing_factory", "_combining_factory",
                "_purifying_factory", "_injecting_factory", "_infusing_factory", "_sawing_factory"}) {
            if (path.endsWith(suffix)) {
                return path.substring(0, path.length() - suffix.length());
            }
        }
        return path;
    }
}
