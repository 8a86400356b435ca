/* Stand-in for Mekanism's EnumUtils: cached enum values. */
package mekanism.common.util;

import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.tier.FactoryTier;

public final class EnumUtils {
    public static final FactoryType[] FACTORY_TYPES = FactoryType.values();
    public static final FactoryTier[] FACTORY_TIERS = FactoryTier.values();

    private EnumUtils() {
    }
}
