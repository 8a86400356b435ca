/* Stand-in for Sophisticated Storage's GenericWoodStorageTintCache: a colour per generic wood, from its name. */
package net.p3pp3rf1y.sophisticatedstorage.client;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class GenericWoodStorageTintCache {
    private GenericWoodStorageTintCache() {
    }

    public static int getMainColor(WoodType woodType) {
        return 0xFF000000 | (woodType.name().hashCode() & 0xFFFFFF);
    }

    public static int getAccentColor(WoodType woodType) {
        return 0xFF000000 | ((getMainColor(woodType) >> 1) & 0x7F7F7F);
    }
}
