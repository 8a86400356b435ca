/*
 * Overrides fluid tank storage and output with fluidTankStorage and fluidTankOutput from
 * MekanismCaps.current(). Both injections run at method head and cancel with the setting. When
 * current() is empty, Mekanism's own tier values are returned unchanged.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.FluidTankTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FluidTankTier.class, remap = false)
public class FluidTankTierMixin {

	@Inject(method = "getStorage", at = @At("HEAD"), cancellable = true)
	private void customTiers$getStorage(CallbackInfoReturnable<Integer> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::fluidTankStorage).ifPresent(cir::setReturnValue);
	}

	/**
	 * Output is overridden on its own, independent of the storage setting.
	 */
	@Inject(method = "getOutput", at = @At("HEAD"), cancellable = true)
	private void customTiers$getOutput(CallbackInfoReturnable<Integer> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::fluidTankOutput).ifPresent(cir::setReturnValue);
	}
}
