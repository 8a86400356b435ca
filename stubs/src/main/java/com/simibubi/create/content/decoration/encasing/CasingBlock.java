/* Stand-in for Create's CasingBlock: a plain casing block. */
package com.simibubi.create.content.decoration.encasing;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CasingBlock extends Block {
    public CasingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
