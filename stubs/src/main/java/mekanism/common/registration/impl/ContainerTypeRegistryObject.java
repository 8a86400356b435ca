/*
 * Stand-in for Mekanism's ContainerTypeRegistryObject: a registered menu type and how its menu is made
 * for a tile (the game hands the tile over the network; the stand-in is handed it).
 */
package mekanism.common.registration.impl;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ContainerTypeRegistryObject<CONTAINER> extends DeferredHolder<MenuType<?>, MenuType<CONTAINER>> {
    private final Class<? extends BlockEntity> tileClass;
    private final ContainerTypeDeferredRegister.IMekanismContainerFactory<BlockEntity, CONTAINER> factory;

    @SuppressWarnings("unchecked")
    <TILE extends BlockEntity> ContainerTypeRegistryObject(ResourceLocation id, Class<TILE> tileClass,
            ContainerTypeDeferredRegister.IMekanismContainerFactory<TILE, ? extends CONTAINER> factory) {
        super(Registries.MENU, id);
        this.tileClass = tileClass;
        this.factory = (ContainerTypeDeferredRegister.IMekanismContainerFactory<BlockEntity, CONTAINER>) factory;
    }

    public CONTAINER create(int windowId, Inventory inventory, BlockEntity tile) {
        return factory.create(windowId, inventory, tileClass.cast(tile));
    }
}
