/*
 * Stand-in for Create's AllCTTypes. HORIZONTAL and VERTICAL use a 2x2 sheet, the tile picked by the
 * left/right (up/down) connections as bits 1 and 2; OMNIDIRECTIONAL an 8x8 sheet, the tile picked by
 * the up, right, down and left connections as bits 1, 2, 4 and 8.
 */
package com.simibubi.create.foundation.block.connected;

import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour.CTContext;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour.ContextRequirement;

public enum AllCTTypes implements CTType {
    HORIZONTAL(2, new ContextRequirement(false, false, true, true)) {
        @Override
        public int getTextureIndex(CTContext context) {
            return (context.left ? 1 : 0) | (context.right ? 2 : 0);
        }
    },
    VERTICAL(2, new ContextRequirement(true, true, false, false)) {
        @Override
        public int getTextureIndex(CTContext context) {
            return (context.up ? 1 : 0) | (context.down ? 2 : 0);
        }
    },
    OMNIDIRECTIONAL(8, new ContextRequirement(true, true, true, true)) {
        @Override
        public int getTextureIndex(CTContext context) {
            return (context.up ? 1 : 0) | (context.right ? 2 : 0) | (context.down ? 4 : 0) | (context.left ? 8 : 0);
        }
    };

    private final int sheetSize;
    private final ContextRequirement requirement;

    AllCTTypes(int sheetSize, ContextRequirement requirement) {
        this.sheetSize = sheetSize;
        this.requirement = requirement;
    }

    @Override
    public int getSheetSize() {
        return sheetSize;
    }

    @Override
    public ContextRequirement getContextRequirement() {
        return requirement;
    }
}
