/* Stand-in for Minecraft's Blocks: the vanilla blocks the code names. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("air"));

    private Blocks() {
    }
}
