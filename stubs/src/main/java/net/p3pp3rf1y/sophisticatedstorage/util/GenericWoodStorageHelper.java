/* Stand-in for Sophisticated Storage's GenericWoodStorageHelper: woods without their own textures are generic. */
package net.p3pp3rf1y.sophisticatedstorage.util;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class GenericWoodStorageHelper {
    private GenericWoodStorageHelper() {
    }

    public static boolean isGenericWood(WoodType woodType) {
        return !WoodType.OAK.equals(woodType);
    }
}
