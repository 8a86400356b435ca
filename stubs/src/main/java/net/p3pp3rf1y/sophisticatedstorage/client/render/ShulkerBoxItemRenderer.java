/* Stand-in for Sophisticated Storage's ShulkerBoxItemRenderer: only the item extensions it hands out. */
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class ShulkerBoxItemRenderer {
    private static final IClientItemExtensions PROPERTIES = new IClientItemExtensions() {
    };

    private ShulkerBoxItemRenderer() {
    }

    public static IClientItemExtensions getItemRenderProperties() {
        return PROPERTIES;
    }
}
