/* Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: draws items that look like block entities (the stand-in draws nothing). */
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
