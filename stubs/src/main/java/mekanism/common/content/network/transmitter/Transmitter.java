/* Stand-in for Mekanism's Transmitter: the network part of a transmitter tile, and what its last server update moved. */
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

    protected long lastTransfer;

    /** One server update: what the transmitter moves (nothing for a transmitter that only conducts). */
    public void onUpdateServer() {
    }

    public long getLastTransfer() {
        return lastTransfer;
    }
}
