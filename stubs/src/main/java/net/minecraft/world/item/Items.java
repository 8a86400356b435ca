/* Stand-in for Minecraft's Items: the vanilla items the code names. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("air"));
    public static final Item IRON_INGOT = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("iron_ingot"));

    private Items() {
    }
}
