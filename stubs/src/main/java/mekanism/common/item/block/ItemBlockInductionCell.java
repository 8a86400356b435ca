/* Stand-in for Mekanism's ItemBlockInductionCell: its tooltip states its tier's capacity. */
package mekanism.common.item.block;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.tier.InductionCellTier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Puts the tier's capacity in the tooltip as a bare number, where Mekanism formats it as energy.
 */
public class ItemBlockInductionCell extends ItemBlockMekanism<BlockTile<?, ?>> {
    public ItemBlockInductionCell(BlockTile<?, ?> block) {
        super(block, new Properties());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        addStats(stack, context, tooltip, flag);
    }

    protected void addStats(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.mekanism.capacity", Attribute.getTier(getBlock(), InductionCellTier.class).getMaxEnergy()));
    }
}
