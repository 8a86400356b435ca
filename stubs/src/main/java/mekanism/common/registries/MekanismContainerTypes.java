/* Stand-in for Mekanism's MekanismContainerTypes: the menus of the blocks the code names. */
package mekanism.common.registries;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.tile.TileEntityChemicalTank;
import mekanism.common.tile.TileEntityEnergyCube;
import mekanism.common.tile.TileEntityFluidTank;

public final class MekanismContainerTypes {
    public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("mekanism");

    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityEnergyCube>> ENERGY_CUBE = CONTAINER_TYPES.register(
            "energy_cube", TileEntityEnergyCube.class, (id, inv, tile) -> new MekanismTileContainer<>(MekanismContainerTypes.ENERGY_CUBE, id, inv, tile));
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityFluidTank>> FLUID_TANK = CONTAINER_TYPES.register(
            "fluid_tank", TileEntityFluidTank.class, (id, inv, tile) -> new MekanismTileContainer<>(MekanismContainerTypes.FLUID_TANK, id, inv, tile));
    public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityChemicalTank>> CHEMICAL_TANK = CONTAINER_TYPES.register(
            "chemical_tank", TileEntityChemicalTank.class, (id, inv, tile) -> new MekanismTileContainer<>(MekanismContainerTypes.CHEMICAL_TANK, id, inv, tile));

    private MekanismContainerTypes() {
    }
}
