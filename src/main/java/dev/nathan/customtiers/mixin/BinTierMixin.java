/*
 * Overrides the bin storage Mekanism reports. When MekanismCaps.current() holds settings, their
 * binStorage is returned at the head of the method and the original is skipped. Otherwise the
 * tier's own value stands.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.BinTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BinTier.class, remap = false)
public class BinTierMixin {

	@Inject(method = "getStorage", at = @At("HEAD"), cancellable = true)
	private void customTiers$getStorage(CallbackInfoReturnable<Integer> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::binStorage).ifPresent(cir::setReturnValue);
	}
}
