/* Stand-in for Mekanism's RenderEnergyCubeItem: the one item renderer of energy cubes (the stand-in draws nothing). */
package mekanism.client.render.item.block;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class RenderEnergyCubeItem extends BlockEntityWithoutLevelRenderer {
    public static final RenderEnergyCubeItem RENDERER = new RenderEnergyCubeItem();

    private RenderEnergyCubeItem() {
    }
}
