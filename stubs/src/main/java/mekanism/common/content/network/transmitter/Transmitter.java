/* Stand-in for Mekanism's Transmitter: the network part of a transmitter tile. */
package mekanism.common.content.network.transmitter;

import mekanism.common.tile.transmitter.TileEntityTransmitter;

public abstract class Transmitter {
    private final TileEntityTransmitter transmitterTile;

    protected Transmitter(TileEntityTransmitter transmitterTile) {
        this.transmitterTile = transmitterTile;
    }

    public TileEntityTransmitter getTransmitterTile() {
        return transmitterTile;
    }
}
