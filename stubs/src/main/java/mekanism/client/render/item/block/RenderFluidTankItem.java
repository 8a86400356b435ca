/* Stand-in for Mekanism's RenderFluidTankItem: the one item renderer of fluid tanks (the stand-in draws nothing). */
package mekanism.client.render.item.block;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public class RenderFluidTankItem extends BlockEntityWithoutLevelRenderer {
    public static final RenderFluidTankItem RENDERER = new RenderFluidTankItem();

    private RenderFluidTankItem() {
    }
}
