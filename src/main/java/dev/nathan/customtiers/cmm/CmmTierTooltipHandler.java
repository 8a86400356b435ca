/*
 * Adds Create More Machines tier lines to the tooltip of items whose block carries tier
 * information and is registered under the custom_tiers namespace. The handler is a static
 * subscriber: it checks that mod is loaded, maps the stack's item to its block, and lets that
 * block write its own tier lines into the tooltip list.
 */
package dev.nathan.customtiers.cmm;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.yxiao233.createmoremachines.api.content.IHaveTierInformation;

@EventBusSubscriber(modid = "custom_tiers")
public final class CmmTierTooltipHandler {
    private CmmTierTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Without Create More Machines its classes are absent, so nothing below may run.
        if (!ModList.get().isLoaded("createmoremachines")) return;
        // Items that place no block yield a block without tier information, so the instanceof
        // check below drops them.
        Block block = Block.byItem(event.getItemStack().getItem());
        if (!(block instanceof IHaveTierInformation tooltipProvider)) {
            return;
        }

        // Only add tier information to blocks registered by this mod.
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(block);
        if (key != null && "custom_tiers".equals(key.getNamespace())) {
            tooltipProvider.addTierInformation(event.getToolTip());
        }
    }
}
