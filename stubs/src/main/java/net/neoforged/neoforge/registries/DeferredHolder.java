/* Stand-in for NeoForge's DeferredHolder: a registry entry by id, resolved once it is registered. */
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T>, Holder<R> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Looks the id up in the built-in registry again on every call, whereas NeoForge's holder
        // binds once to the registry's holder and keeps it.
        Registry<R> registry = BuiltInRegistries.byKey(registryKey);
        if (!registry.containsKey(id)) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) registry.get(id);
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isBound() {
        return BuiltInRegistries.byKey(registryKey).containsKey(id);
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(ResourceKey.create(registryKey, id));
    }
}
