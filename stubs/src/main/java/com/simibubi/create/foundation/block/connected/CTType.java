/* Stand-in for Create's CTType: a connected-texture layout: its sheet of tiles, the neighbours it looks at, the tile for a context. */
package com.simibubi.create.foundation.block.connected;

public interface CTType {
    /** Tiles per row (and column) of the connected sheet. */
    int getSheetSize();

    ConnectedTextureBehaviour.ContextRequirement getContextRequirement();

    int getTextureIndex(ConnectedTextureBehaviour.CTContext context);
}
