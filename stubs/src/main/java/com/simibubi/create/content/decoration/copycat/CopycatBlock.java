/* Stand-in for Create's CopycatBlock: a block taking another's look, whose faces may refuse to be hidden. */
package com.simibubi.create.content.decoration.copycat;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class CopycatBlock extends Block {
    protected CopycatBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public abstract boolean canFaceBeOccluded(BlockState state, Direction face);
}
