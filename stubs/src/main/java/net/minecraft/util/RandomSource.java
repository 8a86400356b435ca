/* Stand-in for Minecraft's RandomSource, handed to model quad lookups; the stand-in models draw nothing from it. */
package net.minecraft.util;

public interface RandomSource {
}
