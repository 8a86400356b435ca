/* Stand-in for Mekanism's TileEntityEnergyCube: the tile of an energy cube, of its block's tier. */
package mekanism.common.tile;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.tier.EnergyCubeTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityEnergyCube extends TileEntityMekanism {
    public final EnergyCubeTier tier;

    public TileEntityEnergyCube(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, EnergyCubeTier.class);
    }
}
