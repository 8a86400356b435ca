/*
 * Overrides chemical tank storage and output with chemicalTankStorage and chemicalTankOutput from
 * MekanismCaps.current(). Both injections run at method head and cancel with the setting. When
 * current() is empty, neither cancels, and Mekanism's own tier values are returned.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.ChemicalTankTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChemicalTankTier.class, remap = false)
public class ChemicalTankTierMixin {

	@Inject(method = "getStorage", at = @At("HEAD"), cancellable = true)
	private void customTiers$getStorage(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::chemicalTankStorage).ifPresent(cir::setReturnValue);
	}

	/**
	 * Output is overridden on its own, so a setting can change the tank's rate without touching
	 * its capacity.
	 */
	@Inject(method = "getOutput", at = @At("HEAD"), cancellable = true)
	private void customTiers$getOutput(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::chemicalTankOutput).ifPresent(cir::setReturnValue);
	}
}
