/* Stand-in for Mekanism's TileEntityItemToItemFactory: a factory that turns items into items. */
package mekanism.common.tile.factory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityItemToItemFactory<RECIPE> extends TileEntityFactory<RECIPE> {
    protected TileEntityItemToItemFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }
}
