/* Stand-in for Mekanism's AttributeEnergy: a block's energy use and storage, read when asked. */
package mekanism.common.block.attribute;

import java.util.function.LongSupplier;

public class AttributeEnergy implements Attribute {
    private final LongSupplier energyUsage;
    private final LongSupplier energyStorage;

    public AttributeEnergy(LongSupplier energyUsage, LongSupplier energyStorage) {
        this.energyUsage = energyUsage;
        this.energyStorage = energyStorage;
    }

    public long getUsage() {
        return energyUsage.getAsLong();
    }

    public long getConfigStorage() {
        return energyStorage.getAsLong();
    }

    /** A block always stores at least what it uses in one go. */
    public long getStorage() {
        return Math.max(getConfigStorage(), getUsage());
    }
}
