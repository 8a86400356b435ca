/* Stand-in for Mekanism's BlockTypeTile: a block type whose block has a tile, found through a supplier. */
package mekanism.common.content.blocktype;

import java.util.function.Supplier;

import mekanism.common.MekanismLang;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockTypeTile<TILE extends BlockEntity> extends BlockType {
    private final Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar;

    public BlockTypeTile(Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, MekanismLang description) {
        super(description);
        this.tileEntityRegistrar = tileEntityRegistrar;
    }

    public TileEntityTypeRegistryObject<TILE> getTileType() {
        return tileEntityRegistrar.get();
    }

    public static class BlockTileBuilder<BLOCK extends BlockTypeTile<TILE>, TILE extends BlockEntity, T extends BlockTileBuilder<BLOCK, TILE, T>>
            extends BlockTypeBuilder<BLOCK, T> {
        protected BlockTileBuilder(BLOCK holder) {
            super(holder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <TILE extends BlockEntity> BlockTileBuilder<BlockTypeTile<TILE>, TILE, ?> createBlock(
                Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, MekanismLang description) {
            return new BlockTileBuilder(new BlockTypeTile<>(tileEntityRegistrar, description));
        }
    }
}
