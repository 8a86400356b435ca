/* Stand-in for Minecraft's RegistryAccess, handed to saving and loading; the stand-in reads nothing from it. */
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
