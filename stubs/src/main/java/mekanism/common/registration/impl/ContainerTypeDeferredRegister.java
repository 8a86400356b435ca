/* Stand-in for Mekanism's ContainerTypeDeferredRegister: menu types of one namespace, for tiles of a class. */
package mekanism.common.registration.impl;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ContainerTypeDeferredRegister {
    public interface IMekanismContainerFactory<TILE, CONTAINER> {
        CONTAINER create(int windowId, Inventory inventory, TILE tile);
    }

    private final String namespace;
    private final DeferredRegister<MenuType<?>> internal;

    public ContainerTypeDeferredRegister(String namespace) {
        this.namespace = namespace;
        this.internal = DeferredRegister.create(Registries.MENU, namespace);
    }

    public <TILE extends TileEntityMekanism> ContainerTypeRegistryObject<MekanismTileContainer<TILE>> register(String name,
            Class<TILE> tileClass, IMekanismContainerFactory<TILE, MekanismTileContainer<TILE>> factory) {
        // This stub registers the type without the factory, which only the returned object's
        // create uses; Mekanism's type reads the tile's position from the network buffer.
        internal.register(name, MenuType::new);
        return new ContainerTypeRegistryObject<>(ResourceLocation.fromNamespaceAndPath(namespace, name), tileClass, factory);
    }

    public void register(IEventBus bus) {
        internal.register(bus);
    }
}
