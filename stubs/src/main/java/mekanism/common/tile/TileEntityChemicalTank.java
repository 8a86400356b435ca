/* Stand-in for Mekanism's TileEntityChemicalTank: the tile of a chemical tank, of its block's tier. */
package mekanism.common.tile;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.ChemicalTankTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityChemicalTank extends TileEntityMekanism {
    public final ChemicalTankTier tier;

    public TileEntityChemicalTank(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, ChemicalTankTier.class);
    }
}
