/* Stand-in for Mekanism's MekanismItems: its tier installers. */
package mekanism.common.registries;

import mekanism.api.tier.BaseTier;
import mekanism.common.item.ItemTierInstaller;
import mekanism.common.registration.impl.ItemDeferredRegister;
import mekanism.common.registration.impl.ItemRegistryObject;

/**
 * Installers here are named by source tier, unlike Mekanism, where basic_tier_installer upgrades
 * to basic.
 */
public final class MekanismItems {
    public static final ItemDeferredRegister ITEMS = new ItemDeferredRegister("mekanism");

    public static final ItemRegistryObject<ItemTierInstaller> BASIC_TIER_INSTALLER = installer(BaseTier.BASIC, BaseTier.ADVANCED);
    public static final ItemRegistryObject<ItemTierInstaller> ADVANCED_TIER_INSTALLER = installer(BaseTier.ADVANCED, BaseTier.ELITE);
    public static final ItemRegistryObject<ItemTierInstaller> ELITE_TIER_INSTALLER = installer(BaseTier.ELITE, BaseTier.ULTIMATE);

    private MekanismItems() {
    }

    private static ItemRegistryObject<ItemTierInstaller> installer(BaseTier from, BaseTier to) {
        return ITEMS.registerItem(from.getLowerName() + "_tier_installer", properties -> new ItemTierInstaller(from, to, properties));
    }
}
