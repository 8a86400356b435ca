/* Stand-in for Mekanism's TileEntitySawingFactory: the factory tile for sawing. */
package mekanism.common.tile.factory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntitySawingFactory extends TileEntityItemToItemFactory<Object> {
    public TileEntitySawingFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }
}
