/* Stand-in for Mekanism's CapabilityTileEntity: a tile of the tile type its block's type names. */
package mekanism.common.tile.base;

import mekanism.common.block.prefab.BlockBase;
import mekanism.common.capabilities.Capabilities;
import mekanism.common.content.blocktype.BlockTypeTile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CapabilityTileEntity extends BlockEntity {
    public static final Capabilities.Provider ITEM_HANDLER_PROVIDER = new Capabilities.Provider("item_handler");
    public static final Capabilities.Provider FLUID_HANDLER_PROVIDER = new Capabilities.Provider("fluid_handler");
    public static final Capabilities.Provider CHEMICAL_HANDLER_PROVIDER = new Capabilities.Provider("chemical_handler");
    public static final Capabilities.Provider HEAT_HANDLER_PROVIDER = new Capabilities.Provider("heat_handler");

    public CapabilityTileEntity(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(((BlockTypeTile<?>) ((BlockBase<?>) blockProvider.value()).getType()).getTileType().get(), pos, state);
    }
}
