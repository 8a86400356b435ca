/* Stand-in for Create's MillstoneBlock. */
package com.simibubi.create.content.kinetics.millstone;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A plain Block in this stub, whereas Create's millstone block is a kinetic block.
 */
public class MillstoneBlock extends Block implements IBE<MillstoneBlockEntity> {
    public MillstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public Class<MillstoneBlockEntity> getBlockEntityClass() {
        return MillstoneBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends MillstoneBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.MILLSTONE.get();
    }
}
