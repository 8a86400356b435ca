/*
 * Keeps the loaded tiers in memory by lower-cased id, in the order each id was first added; a put
 * with an existing id replaces that tier in place.
 */
package dev.nathan.customtiers.config;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class TierRegistry {
    private static final Map<String, TierDefinition> TIERS = new LinkedHashMap<>();

    private TierRegistry() {
    }

    public static void put(TierDefinition tier) {
        if (tier == null || tier.id() == null || tier.id().isBlank()) {
            throw new IllegalArgumentException("Tier id required");
        }
        // get lower-cases its argument the same way, so "IRON" and "iron" reach one entry.
        String key = tier.id().toLowerCase();
        TIERS.put(key, tier);
    }

    public static Optional<TierDefinition> get(String id) {
        if (id == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(TIERS.get(id.toLowerCase()));
    }

    public static Collection<TierDefinition> all() {
        // A read-only view of the live map, so later puts show up in it.
        return Collections.unmodifiableCollection(TIERS.values());
    }

    public static boolean isEmpty() {
        return TIERS.isEmpty();
    }
}
