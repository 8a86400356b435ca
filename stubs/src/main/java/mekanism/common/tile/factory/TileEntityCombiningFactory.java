/* Stand-in for Mekanism's TileEntityCombiningFactory: the factory tile for combining. */
package mekanism.common.tile.factory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityCombiningFactory extends TileEntityItemToItemFactory<Object> {
    public TileEntityCombiningFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }
}
