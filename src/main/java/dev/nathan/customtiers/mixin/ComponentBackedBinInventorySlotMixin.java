/*
 * Brackets the creation of a bin's item-backed inventory slot with a MekanismCaps scope. At entry,
 * the settings found for the bin item's block are pushed. At return, they are popped, so push and
 * pop stay paired around each create call.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.attachments.containers.ContainerType;
import mekanism.common.attachments.containers.item.ComponentBackedBinInventorySlot;
import mekanism.common.item.block.ItemBlockBin;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ComponentBackedBinInventorySlot.class, remap = false)
public class ComponentBackedBinInventorySlotMixin {

	@Inject(method = "create", at = @At("HEAD"))
	private static void customTiers$push(ContainerType<?, ?, ?> containerType, ItemStack inContainer, int container,
			CallbackInfoReturnable<ComponentBackedBinInventorySlot> cir) {
		// Only bin items take part; any other item leaves MekanismCaps untouched at both ends.
		if (inContainer.getItem() instanceof ItemBlockBin binItem) {
			MekanismCaps.from(binItem.getBlock()).ifPresent(MekanismCaps::push);
		}
	}

	/**
	 * Pairs with the push at HEAD: pops only what that push set.
	 */
	@Inject(method = "create", at = @At("RETURN"))
	private static void customTiers$pop(ContainerType<?, ?, ?> containerType, ItemStack inContainer, int container,
			CallbackInfoReturnable<ComponentBackedBinInventorySlot> cir) {
		// The push condition is repeated here instead of being stored, so from() must give the
		// same answer at entry and return for the pair to stay balanced.
		if (inContainer.getItem() instanceof ItemBlockBin binItem && MekanismCaps.from(binItem.getBlock()).isPresent()) {
			MekanismCaps.pop();
		}
	}
}
