/* Stand-in for Mekanism's TransporterTier: the items a logistical transporter pulls and its speed of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum TransporterTier implements ITier {
    BASIC(BaseTier.BASIC, 1, 5),
    ADVANCED(BaseTier.ADVANCED, 16, 10),
    ELITE(BaseTier.ELITE, 32, 20),
    ULTIMATE(BaseTier.ULTIMATE, 64, 50);

    private final BaseTier baseTier;
    private final int pullAmount;
    private final int speed;

    TransporterTier(BaseTier baseTier, int pullAmount, int speed) {
        this.baseTier = baseTier;
        this.pullAmount = pullAmount;
        this.speed = speed;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    public int getPullAmount() {
        return pullAmount;
    }

    public int getSpeed() {
        return speed;
    }
}
