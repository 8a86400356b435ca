/* Stand-in for Mekanism's TileEntityFactory: a factory tile of its block's factory tier and type. */
package mekanism.common.tile.factory;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.prefab.BlockFactoryMachine;
import mekanism.common.content.blocktype.FactoryType;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TileEntityFactory<RECIPE> extends TileEntityMekanism {
    public final FactoryTier tier;
    protected final FactoryType type;

    protected TileEntityFactory(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, FactoryTier.class);
        type = ((BlockFactoryMachine.BlockFactory<?>) blockProvider.value()).getType().getFactoryType();
    }

    public FactoryType getFactoryType() {
        return type;
    }

    /** Whether the factory shows a second resource bar (a chemical) beside its energy. */
    public boolean hasSecondaryResourceBar() {
        return false;
    }
}
