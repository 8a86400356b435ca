/* Stand-in for Sophisticated Storage's mod class: registers its stock blocks and block entity types. */
package net.p3pp3rf1y.sophisticatedstorage;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

@Mod("sophisticatedstorage")
public class SophisticatedStorage {
    public SophisticatedStorage(IEventBus bus) {
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.BLOCK_ENTITY_TYPES.register(bus);
    }
}
