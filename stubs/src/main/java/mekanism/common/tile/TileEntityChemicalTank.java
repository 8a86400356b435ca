/* Stand-in for Mekanism's TileEntityChemicalTank: the tile of a chemical tank, its tank sized from its tier's storage and output when it is built. */
package mekanism.common.tile;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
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

    @Override
    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        ChemicalTankTier tier = Attribute.getTier(getBlockHolder(), ChemicalTankTier.class);
        BasicChemicalTank container = new BasicChemicalTank(tier.getStorage(), tier.getOutput(), listener);
        return () -> List.of(container);
    }
}
