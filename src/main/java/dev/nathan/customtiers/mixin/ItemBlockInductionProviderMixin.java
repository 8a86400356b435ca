/*
 * Opens a MekanismCaps scope around the induction provider item's addStats tooltip builder. At
 * entry, the settings found for the item's block are pushed, if any exist. At return, pop is
 * called, so tier getters used while the stats are written run inside that scope.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import java.util.List;

import mekanism.common.item.block.ItemBlockInductionProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemBlockInductionProvider.class, remap = false)
public class ItemBlockInductionProviderMixin {

	@Inject(method = "addStats", at = @At("HEAD"))
	private void customTiers$push(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip,
			TooltipFlag flag, CallbackInfo ci) {
		MekanismCaps.from(((ItemBlockInductionProvider) (Object) this).getBlock()).ifPresent(MekanismCaps::push);
	}

	@Inject(method = "addStats", at = @At("RETURN"))
	private void customTiers$pop(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip,
			TooltipFlag flag, CallbackInfo ci) {
		// Pop runs every time, including when nothing was pushed at entry because the block had no
		// settings.
		MekanismCaps.pop();
	}
}
