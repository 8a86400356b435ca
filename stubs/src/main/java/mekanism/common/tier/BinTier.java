/* Stand-in for Mekanism's BinTier: the item count a bin holds of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum BinTier implements ITier {
    BASIC(BaseTier.BASIC, 4_096),
    ADVANCED(BaseTier.ADVANCED, 8_192),
    ELITE(BaseTier.ELITE, 32_768),
    ULTIMATE(BaseTier.ULTIMATE, 262_144);

    private final BaseTier baseTier;
    private final int storage;

    BinTier(BaseTier baseTier, int storage) {
        this.baseTier = baseTier;
        this.storage = storage;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public int getStorage() {
        return storage;
    }
}
