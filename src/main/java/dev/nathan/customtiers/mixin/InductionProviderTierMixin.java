/*
 * Overrides induction provider output. When MekanismCaps.current() holds settings, getOutput
 * returns their inductionProviderOutput at method head instead of running the original. With no
 * current settings, the tier's own output is used.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.InductionProviderTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InductionProviderTier.class, remap = false)
public class InductionProviderTierMixin {

	@Inject(method = "getOutput", at = @At("HEAD"), cancellable = true)
	private void customTiers$getOutput(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::inductionProviderOutput).ifPresent(cir::setReturnValue);
	}
}
