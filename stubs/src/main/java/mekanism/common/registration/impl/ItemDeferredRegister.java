/* Stand-in for Mekanism's ItemDeferredRegister: items of one namespace, registered on the item registry event. */
package mekanism.common.registration.impl;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemDeferredRegister {
    private final String namespace;
    private final DeferredRegister.Items internal;

    public ItemDeferredRegister(String namespace) {
        this.namespace = namespace;
        this.internal = DeferredRegister.createItems(namespace);
    }

    public <ITEM extends Item> ItemRegistryObject<ITEM> register(String name, Supplier<? extends ITEM> supplier) {
        internal.register(name, supplier);
        return new ItemRegistryObject<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
    }

    public <ITEM extends Item> ItemRegistryObject<ITEM> registerItem(String name, Function<Item.Properties, ITEM> creator) {
        return register(name, () -> creator.apply(new Item.Properties()));
    }

    public void register(IEventBus bus) {
        internal.register(bus);
    }
}
