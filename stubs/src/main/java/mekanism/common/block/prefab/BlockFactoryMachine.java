/* Stand-in for Mekanism's BlockFactoryMachine and its BlockFactory. */
package mekanism.common.block.prefab;

import java.util.function.UnaryOperator;

import mekanism.common.content.blocktype.Factory;
import mekanism.common.content.blocktype.Machine;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityFactory;

public class BlockFactoryMachine<TILE extends TileEntityMekanism, MACHINE extends Machine<TILE>> extends BlockTile<TILE, MACHINE> {
    public BlockFactoryMachine(MACHINE machine, UnaryOperator<Properties> propertiesModifier) {
        super(machine, propertiesModifier);
    }

    public static class BlockFactory<TILE extends TileEntityFactory<?>> extends BlockFactoryMachine<TILE, Factory<TILE>> {
        public BlockFactory(Factory<TILE> factory) {
            super(factory, properties -> properties);
        }
    }
}
