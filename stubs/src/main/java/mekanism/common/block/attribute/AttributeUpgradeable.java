/*
 * Stand-in for Mekanism's AttributeUpgradeable: the block a tiered block upgrades into. The upgrade
 * only goes to the tier being installed, keeping the block-state data.
 */
package mekanism.common.block.attribute;

import java.util.function.Supplier;

import mekanism.api.tier.BaseTier;
import mekanism.common.block.states.BlockStateHelper;
import mekanism.common.registration.impl.BlockRegistryObject;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AttributeUpgradeable implements Attribute {
    private final Supplier<? extends BlockRegistryObject<?, ?>> upgradeBlock;

    public AttributeUpgradeable(Supplier<? extends BlockRegistryObject<?, ?>> upgradeBlock) {
        this.upgradeBlock = upgradeBlock;
    }

    public BlockState upgradeResult(BlockState current, BaseTier tier) {
        BlockRegistryObject<?, ?> target = upgradeBlock.get();
        if (target == null) return null;
        Block block = target.get();
        if (Attribute.getBaseTier(block) != tier) return null;
        return BlockStateHelper.copyStateData(current, block.defaultBlockState());
    }
}
