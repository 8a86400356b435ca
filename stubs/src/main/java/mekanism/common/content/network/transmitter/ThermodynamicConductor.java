/* Stand-in for Mekanism's ThermodynamicConductor: a thermodynamic conductor, of its block's tier, its heat values taken from its tier when it is made. */
package mekanism.common.content.network.transmitter;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.ConductorTier;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

/**
 * Only the tier's three heat values are kept; unlike Mekanism's conductor, this stub has no heat
 * capacitor and moves no heat.
 */
public class ThermodynamicConductor extends Transmitter {
    public final ConductorTier tier;
    private final double inverseConduction;
    private final double heatCapacity;
    private final double inverseConductionInsulation;

    public ThermodynamicConductor(Holder<Block> blockProvider, TileEntityTransmitter tile) {
        super(tile);
        tier = Attribute.getTier(blockProvider, ConductorTier.class);
        inverseConduction = tier.getInverseConduction();
        heatCapacity = tier.getHeatCapacity();
        inverseConductionInsulation = tier.getInverseConductionInsulation();
    }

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
