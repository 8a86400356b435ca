/* Stand-in for Create's MillstoneRenderer: the millstone's block entity renderer, keeping the context it was made with. */
package com.simibubi.create.content.kinetics.millstone;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class MillstoneRenderer implements BlockEntityRenderer<MillstoneBlockEntity> {
    public final BlockEntityRendererProvider.Context context;

    public MillstoneRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
}
