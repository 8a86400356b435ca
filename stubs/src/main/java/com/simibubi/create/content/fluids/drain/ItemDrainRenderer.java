/* Stand-in for Create's ItemDrainRenderer: the item drain's block entity renderer, keeping the context it was made with. */
package com.simibubi.create.content.fluids.drain;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class ItemDrainRenderer implements BlockEntityRenderer<ItemDrainBlockEntity> {
    public final BlockEntityRendererProvider.Context context;

    public ItemDrainRenderer(BlockEntityRendererProvider.Context context) {
        this.context = context;
    }
}
