/*
 * Overrides induction cell capacity. When MekanismCaps.current() holds settings, getMaxEnergy
 * returns their inductionCellCapacity at method head and skips the original. With no current
 * settings, Mekanism's tier value is used.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.InductionCellTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InductionCellTier.class, remap = false)
public class InductionCellTierMixin {

	@Inject(method = "getMaxEnergy", at = @At("HEAD"), cancellable = true)
	private void customTiers$getMaxEnergy(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::inductionCellCapacity).ifPresent(cir::setReturnValue);
	}
}
