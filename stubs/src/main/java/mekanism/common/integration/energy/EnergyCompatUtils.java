/* Stand-in for Mekanism's EnergyCompatUtils: adds the energy capability to a tile type. */
package mekanism.common.integration.energy;

import mekanism.common.capabilities.Capabilities;
import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;

public final class EnergyCompatUtils {
    private EnergyCompatUtils() {
    }

    public static void addBlockCapabilities(TileEntityTypeDeferredRegister.BlockEntityTypeBuilder<?> builder) {
        builder.withSimple(Capabilities.ENERGY);
    }
}
