/* Stand-in for Mekanism's FluidTankTier: the fluid a fluid tank holds and puts out of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum FluidTankTier implements ITier {
    BASIC(BaseTier.BASIC, 32_000, 1_000),
    ADVANCED(BaseTier.ADVANCED, 64_000, 4_000),
    ELITE(BaseTier.ELITE, 128_000, 16_000),
    ULTIMATE(BaseTier.ULTIMATE, 256_000, 64_000);

    private final BaseTier baseTier;
    private final int storage;
    private final int output;

    FluidTankTier(BaseTier baseTier, int storage, int output) {
        this.baseTier = baseTier;
        this.storage = storage;
        this.output = output;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public int getStorage() {
        return storage;
    }

    public int getOutput() {
        return output;
    }
}
