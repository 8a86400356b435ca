/* Stand-in for Mekanism's mod class: registers its stock blocks, tile types, items and menus. */
package mekanism.common;

import mekanism.common.registries.MekanismBlocks;
import mekanism.common.registries.MekanismContainerTypes;
import mekanism.common.registries.MekanismItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("mekanism")
public class Mekanism {
    public Mekanism(IEventBus bus) {
        MekanismBlocks.BLOCKS.register(bus);
        MekanismBlocks.TILE_ENTITY_TYPES.register(bus);
        MekanismItems.ITEMS.register(bus);
        MekanismContainerTypes.CONTAINER_TYPES.register(bus);
    }
}
