/* Stand-in for Create's EncasedFanRenderer: the encased fan's block entity renderer, keeping the context it was made with. */
package com.simibubi.create.content.kinetics.fan;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class EncasedFanRenderer implements BlockEntityRenderer<EncasedFanBlockEntity> {
    public final BlockEntityRendererProvider.Context context;

    public EncasedFanRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
}
