/* Stand-in for Mekanism's RenderFluidTank: the block entity renderer of fluid tanks, keeping the context it was made with. */
package mekanism.client.render.tileentity;

import mekanism.common.tile.TileEntityFluidTank;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class RenderFluidTank implements BlockEntityRenderer<TileEntityFluidTank> {
    public final BlockEntityRendererProvider.Context context;

    public RenderFluidTank(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
}
