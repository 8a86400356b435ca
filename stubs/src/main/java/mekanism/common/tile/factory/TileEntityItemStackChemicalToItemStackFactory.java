/* Stand-in for Mekanism's TileEntityItemStackChemicalToItemStackFactory: the factory tile for compressing, infusing, injecting and purifying. */
package mekanism.common.tile.factory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityItemStackChemicalToItemStackFactory extends TileEntityItemToItemFactory<Object> {
    public TileEntityItemStackChemicalToItemStackFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    public boolean hasSecondaryResourceBar() {
        return true;
    }
}
