/* Stand-in for Mekanism's BlockTile: a block whose tile comes from its block type's tile type. */
package mekanism.common.block.prefab;

import java.util.function.UnaryOperator;

import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTile<TILE extends TileEntityMekanism, TYPE extends BlockTypeTile<TILE>> extends BlockBase<TYPE> implements EntityBlock {
    public BlockTile(TYPE type, UnaryOperator<Properties> propertiesModifier) {
        super(type, propertiesModifier);
    }

    /**
     * No getTicker override here, so EntityBlock's default gives no ticker; Mekanism's BlockTile
     * hands out its tile type's tickers.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.getTileType().get().create(pos, state);
    }

    public static class BlockTileModel<TILE extends TileEntityMekanism, TYPE extends BlockTypeTile<TILE>> extends BlockTile<TILE, TYPE> {
        public BlockTileModel(TYPE type, UnaryOperator<Properties> propertiesModifier) {
            super(type, propertiesModifier);
        }
    }
}
