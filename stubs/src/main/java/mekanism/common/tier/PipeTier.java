/* Stand-in for Mekanism's PipeTier: the fluid a mechanical pipe carries and pulls of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum PipeTier implements ITier {
    BASIC(BaseTier.BASIC, 2_000, 250),
    ADVANCED(BaseTier.ADVANCED, 8_000, 1_000),
    ELITE(BaseTier.ELITE, 32_000, 4_000),
    ULTIMATE(BaseTier.ULTIMATE, 128_000, 16_000);

    private final BaseTier baseTier;
    private final int capacity;
    private final int pullAmount;

    PipeTier(BaseTier baseTier, int capacity, int pullAmount) {
        this.baseTier = baseTier;
        this.capacity = capacity;
        this.pullAmount = pullAmount;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public int getPipeCapacity() {
        return capacity;
    }

    public int getPipePullAmount() {
        return pullAmount;
    }
}
