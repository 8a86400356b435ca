/* Stand-in for Mekanism's RenderPropertiesProvider: MekRenderProperties gives an item the renderer it was made with. */
package mekanism.client.render;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class RenderPropertiesProvider {
    private RenderPropertiesProvider() {
    }

    public static class MekRenderProperties implements IClientItemExtensions {
        private final BlockEntityWithoutLevelRenderer renderer;

        public MekRenderProperties(BlockEntityWithoutLevelRenderer renderer) {
            this.renderer = renderer;
        }

        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
            return renderer;
        }
    }
}
