/* Stand-in for Mekanism's TileEntityItemStackToItemStackFactory: the factory tile for smelting, enriching and crushing. */
package mekanism.common.tile.factory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityItemStackToItemStackFactory extends TileEntityItemToItemFactory<Object> {
    public TileEntityItemStackToItemStackFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }
}
