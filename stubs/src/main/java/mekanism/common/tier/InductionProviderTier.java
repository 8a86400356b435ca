/* Stand-in for Mekanism's InductionProviderTier: the energy an induction provider puts out of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum InductionProviderTier implements ITier {
    BASIC(BaseTier.BASIC, 256_000L),
    ADVANCED(BaseTier.ADVANCED, 2_048_000L),
    ELITE(BaseTier.ELITE, 16_384_000L),
    ULTIMATE(BaseTier.ULTIMATE, 131_072_000L);

    private final BaseTier baseTier;
    private final long output;

    InductionProviderTier(BaseTier baseTier, long output) {
        this.baseTier = baseTier;
        this.output = output;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public long getOutput() {
        return output;
    }
}
