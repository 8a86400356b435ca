/* Stand-in for Mekanism's BlockLargeTransmitter. */
package mekanism.common.block.transmitter;

import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

public class BlockLargeTransmitter<TILE extends TileEntityTransmitter> extends BlockTransmitter<TILE> {
    public BlockLargeTransmitter(BlockTypeTile<TILE> type) {
        super(type);
    }
}
