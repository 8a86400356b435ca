/*
 * Builds and caches texture Materials for tiered chests and shulker boxes, keyed by tier name and
 * placed in this mod's namespace. chest picks one of three caches by chest half, and shulker uses
 * a fourth. Each cache creates a Material on the first request for a name and returns that same
 * instance afterward. Concurrent maps allow lookups from more than one thread.
 */
package dev.nathan.customtiers.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * Cached chest and shulker box texture {@link Material}s per tier name.
 */
public final class CustomTierMaterials {
    private static final String NS = "custom_tiers";
    /**
     * A separate map is kept for each chest half, because one tier name maps to three different
     * texture paths.
     */
    private static final Map<String, Material> CHEST_SINGLE = new ConcurrentHashMap<>();
    private static final Map<String, Material> CHEST_LEFT = new ConcurrentHashMap<>();
    private static final Map<String, Material> CHEST_RIGHT = new ConcurrentHashMap<>();
    private static final Map<String, Material> SHULKER = new ConcurrentHashMap<>();

    private CustomTierMaterials() {
    }

    /**
     * Example: tier "gold" with LEFT gives custom_tiers:entity/chest/left_gold_tier on the chest
     * sheet.
     */
    public static Material chest(String tierName, ChestType type) {
        return switch (type) {
            case LEFT -> CHEST_LEFT.computeIfAbsent(tierName, CustomTierMaterials::chestLeft);
            case RIGHT -> CHEST_RIGHT.computeIfAbsent(tierName, CustomTierMaterials::chestRight);
            // SINGLE, and any other ChestType, uses the unprefixed texture path.
            default -> CHEST_SINGLE.computeIfAbsent(tierName, CustomTierMaterials::chestSingle);
        };
    }

    public static Material shulker(String tierName) {
        // Example: "gold" gives custom_tiers:entity/shulker_box/gold_tier on the shulker sheet.
        return SHULKER.computeIfAbsent(tierName,
                n -> new Material(Sheets.SHULKER_SHEET, rl("entity/shulker_box/" + n + "_tier")));
    }

    private static Material chestSingle(String n) {
        return new Material(Sheets.CHEST_SHEET, rl("entity/chest/" + n + "_tier"));
    }

    private static Material chestLeft(String n) {
        return new Material(Sheets.CHEST_SHEET, rl("entity/chest/left_" + n + "_tier"));
    }

    private static Material chestRight(String n) {
        return new Material(Sheets.CHEST_SHEET, rl("entity/chest/right_" + n + "_tier"));
    }

    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(NS, path);
    }
}
