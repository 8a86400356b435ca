/* Stand-in for Mekanism's BaseTier: the four tiers (and creative) every tiered block belongs to. */
package mekanism.api.tier;

import java.util.Locale;

import net.minecraft.world.level.material.MapColor;

public enum BaseTier {
    BASIC(MapColor.COLOR_LIGHT_GRAY),
    ADVANCED(MapColor.COLOR_RED),
    ELITE(MapColor.COLOR_CYAN),
    ULTIMATE(MapColor.COLOR_PURPLE),
    CREATIVE(MapColor.COLOR_BLACK);

    private final MapColor mapColor;

    BaseTier(MapColor mapColor) {
        this.mapColor = mapColor;
    }

    public MapColor getMapColor() {
        return mapColor;
    }

    public String getLowerName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
