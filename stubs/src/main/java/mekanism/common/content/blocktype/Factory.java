/* Stand-in for Mekanism's Factory: a factory block type is its base machine's attributes at a factory tier. */
package mekanism.common.content.blocktype;

import java.util.function.Supplier;

import mekanism.common.MekanismLang;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeTier;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.factory.TileEntityFactory;

public class Factory<TILE extends TileEntityFactory<?>> extends Machine<TILE> {
    private final FactoryType factoryType;

    public Factory(Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, FactoryType factoryType, FactoryTier tier) {
        super(tileEntityRegistrar, MekanismLang.DESCRIPTION_FACTORY);
        this.factoryType = factoryType;
        // The base machine's energy attribute is copied unchanged for every tier, unlike
        // Mekanism's Factory, which scales energy storage with the factory tier.
        add(factoryType.getBaseMachine().getAll().toArray(Attribute[]::new));
        add(new AttributeTier<>(tier));
    }

    public FactoryType getFactoryType() {
        return factoryType;
    }

    public static class FactoryBuilder<FACTORY extends Factory<TILE>, TILE extends TileEntityFactory<?>, T extends FactoryBuilder<FACTORY, TILE, T>>
            extends MachineBuilder<FACTORY, TILE, T> {
        protected FactoryBuilder(FACTORY holder) {
            super(holder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <TILE extends TileEntityFactory<?>> FactoryBuilder<Factory<TILE>, TILE, ?> createFactory(
                Supplier<TileEntityTypeRegistryObject<TILE>> tileEntityRegistrar, FactoryType type, FactoryTier tier) {
            return new FactoryBuilder(new Factory<>(tileEntityRegistrar, type, tier));
        }
    }
}
