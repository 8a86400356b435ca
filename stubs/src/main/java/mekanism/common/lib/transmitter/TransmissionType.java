/* Stand-in for Mekanism's TransmissionType: what a side of a block can be configured for. */
package mekanism.common.lib.transmitter;

public enum TransmissionType {
    ENERGY, FLUID, CHEMICAL, ITEM, HEAT
}
