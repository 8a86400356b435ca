/*
 * Stand-in for Mekanism's TileEntityItemStackChemicalToItemStackFactory: the factory tile for compressing,
 * infusing, injecting and purifying, with its chemical tank (1000 per process for infusing, else 210, as
 * the mod sizes the item's tank).
 */
package mekanism.common.tile.factory;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.capabilities.chemical.BasicChemicalTank;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.tier.FactoryTier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityItemStackChemicalToItemStackFactory extends TileEntityItemToItemFactory<Object> {
    private BasicChemicalTank chemicalTank;

    public TileEntityItemStackChemicalToItemStackFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
    }

    @Override
    protected IChemicalTankHolder getInitialChemicalTanks(IContentsListener listener) {
        int processes = Attribute.getTier(getBlockHolder(), FactoryTier.class).processes;
        boolean infusing = ((BlockFactoryMachine.BlockFactory<?>) getBlockHolder().value()).getType().getFactoryType() == FactoryType.INFUSING;
        long capacity = (infusing ? 1000L : 210L) * processes;
        chemicalTank = new BasicChemicalTank(capacity, capacity, listener);
        return () -> List.of(chemicalTank);
    }

    public BasicChemicalTank getChemicalTank() {
        return chemicalTank;
    }

    @Override
    public boolean hasSecondaryResourceBar() {
        return true;
    }
}
