/* Stand-in for Mekanism's BlockTransmitter: a transmitter block whose tile comes from its block type. */
package mekanism.common.block.transmitter;

import mekanism.common.block.prefab.BlockBase;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.tile.transmitter.TileEntityTransmitter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockTransmitter<TILE extends TileEntityTransmitter> extends BlockBase<BlockTypeTile<TILE>> implements EntityBlock {
    protected BlockTransmitter(BlockTypeTile<TILE> type) {
        super(type, properties -> properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.getTileType().get().create(pos, state);
    }
}
