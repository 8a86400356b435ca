/*
 * Stand-in for Mekanism's Machine: a tile block type that starts with a machine's attributes (particles,
 * active state, facing, security, redstone, upgrade support); a builder takes off what its block lacks.
 */
package mekanism.common.content.blocktype;

import java.util.function.Supplier;

import mekanism.common.MekanismLang;
import mekanism.common.block.attribute.AttributeParticleFX;
import mekanism.common.block.attribute.AttributeStateActive;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * A tile block type that starts with a machine's attributes; its AttributeParticleFX is added with
 * no particles, whereas Mekanism's machines give it smoke and redstone dust.
 */
public class Machine<TILE extends TileEntityMekanism> extends BlockTypeTile<TILE> {
    public Machine(Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, MekanismLang description) {
        super(tileEntityRegistrar, description);
        add(new AttributeParticleFX(), new AttributeStateActive(), new AttributeStateFacing(BlockStateProperties.FACING),
                new Attributes.AttributeSecurity(), new Attributes.AttributeRedstone(), new AttributeUpgradeSupport());
    }

    public static class MachineBuilder<MACHINE extends Machine<TILE>, TILE extends TileEntityMekanism, T extends MachineBuilder<MACHINE, TILE, T>>
            extends BlockTileBuilder<MACHINE, TILE, T> {
        protected MachineBuilder(MACHINE holder) {
            super(holder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <TILE extends TileEntityMekanism> MachineBuilder<Machine<TILE>, TILE, ?> createMachine(
                Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, MekanismLang description) {
            return new MachineBuilder(new Machine<>(tileEntityRegistrar, description));
        }
    }
}
