/* Stand-in for Create's mod class: registers its blocks and block entity types. */
package com.simibubi.create;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("create")
public class Create {
    public Create(IEventBus bus) {
        AllBlocks.BLOCKS.register(bus);
        AllBlockEntityTypes.BLOCK_ENTITY_TYPES.register(bus);
    }
}
