/* Stand-in for Mekanism's TubeTier: the chemical a pressurized tube carries and pulls of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum TubeTier implements ITier {
    BASIC(BaseTier.BASIC, 4_000L, 750L),
    ADVANCED(BaseTier.ADVANCED, 16_000L, 2_000L),
    ELITE(BaseTier.ELITE, 256_000L, 64_000L),
    ULTIMATE(BaseTier.ULTIMATE, 1_024_000L, 256_000L);

    private final BaseTier baseTier;
    private final long capacity;
    private final long pullAmount;

    TubeTier(BaseTier baseTier, long capacity, long pullAmount) {
        this.baseTier = baseTier;
        this.capacity = capacity;
        this.pullAmount = pullAmount;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public long getTubeCapacity() {
        return capacity;
    }

    public long getTubePullAmount() {
        return pullAmount;
    }
}
