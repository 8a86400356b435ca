/* Stand-in for Mekanism's ChemicalTankTier: the chemical a chemical tank holds and puts out of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum ChemicalTankTier implements ITier {
    BASIC(BaseTier.BASIC, 64_000L, 1_000L),
    ADVANCED(BaseTier.ADVANCED, 256_000L, 4_000L),
    ELITE(BaseTier.ELITE, 1_024_000L, 16_000L),
    ULTIMATE(BaseTier.ULTIMATE, 8_192_000L, 256_000L);

    private final BaseTier baseTier;
    private final long storage;
    private final long output;

    ChemicalTankTier(BaseTier baseTier, long storage, long output) {
        this.baseTier = baseTier;
        this.storage = storage;
        this.output = output;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public long getStorage() {
        return storage;
    }

    public long getOutput() {
        return output;
    }
}
