/* Stand-in for Mekanism's RenderEnergyCube: the block entity renderer of energy cubes, keeping the context it was made with. */
package mekanism.client.render.tileentity;

import mekanism.common.tile.TileEntityEnergyCube;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class RenderEnergyCube implements BlockEntityRenderer<TileEntityEnergyCube> {
    public final BlockEntityRendererProvider.Context context;

    public RenderEnergyCube(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
}
