/* Stand-in for Mekanism's ItemBlockInductionProvider: its tooltip states its tier's output. */
package mekanism.common.item.block;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.tier.InductionProviderTier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Puts the tier's output in the tooltip as a bare number, where Mekanism formats it as energy.
 */
public class ItemBlockInductionProvider extends ItemBlockMekanism<BlockTile<?, ?>> {
    public ItemBlockInductionProvider(BlockTile<?, ?> block) {
        super(block, new Properties());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        addStats(stack, context, tooltip, flag);
    }

    protected void addStats(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.mekanism.output", Attribute.getTier(getBlock(), InductionProviderTier.class).getOutput()));
    }
}
