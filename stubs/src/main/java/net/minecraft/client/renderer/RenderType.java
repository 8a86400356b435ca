/* Stand-in for Minecraft's RenderType, handed to model quad lookups; the stand-in models read nothing from it. */
package net.minecraft.client.renderer;

public class RenderType {
}
