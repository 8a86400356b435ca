/* Stand-in for Mekanism's ConductorTier: a thermodynamic conductor's heat values of each base tier, behind the getters the game reads. */
package mekanism.common.tier;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

public enum ConductorTier implements ITier {
    BASIC(BaseTier.BASIC, 5, 1, 10),
    ADVANCED(BaseTier.ADVANCED, 5, 1, 400),
    ELITE(BaseTier.ELITE, 5, 1, 8_000),
    ULTIMATE(BaseTier.ULTIMATE, 5, 1, 100_000);

    private final BaseTier baseTier;
    private final double inverseConduction;
    private final double heatCapacity;
    private final double inverseConductionInsulation;

    ConductorTier(BaseTier baseTier, double inverseConduction, double heatCapacity, double inverseConductionInsulation) {
        this.baseTier = baseTier;
        this.inverseConduction = inverseConduction;
        this.heatCapacity = heatCapacity;
        this.inverseConductionInsulation = inverseConductionInsulation;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    /**
     * This and the other heat getters return fixed values here, unlike Mekanism, which reads them
     * from the server config.
     */
    public double getInverseConduction() {
        return inverseConduction;
    }

    public double getHeatCapacity() {
        return heatCapacity;
    }

    public double getInverseConductionInsulation() {
        return inverseConductionInsulation;
    }
}
