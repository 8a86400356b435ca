/* Stand-in for Sophisticated Storage's ChestItemRenderer: only the item extensions it hands out. */
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public final class ChestItemRenderer {
    private static final IClientItemExtensions PROPERTIES = new IClientItemExtensions() {
    };

    private ChestItemRenderer() {
    }

    public static IClientItemExtensions getItemRenderProperties() {
        return PROPERTIES;
    }
}
