/*
 * Overrides pipe capacity and pull amount with pipeCapacity and pipePull from
 * MekanismCaps.current(). Both injections cancel at method head with the setting when one is
 * present. When current() is empty, they fall through to Mekanism's own tier values.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.PipeTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PipeTier.class, remap = false)
public class PipeTierMixin {

	@Inject(method = "getPipeCapacity", at = @At("HEAD"), cancellable = true)
	private void customTiers$getPipeCapacity(CallbackInfoReturnable<Integer> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::pipeCapacity).ifPresent(cir::setReturnValue);
	}

	/**
	 * The pull amount is replaced separately from capacity, so each follows its own setting.
	 */
	@Inject(method = "getPipePullAmount", at = @At("HEAD"), cancellable = true)
	private void customTiers$getPipePullAmount(CallbackInfoReturnable<Integer> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::pipePull).ifPresent(cir::setReturnValue);
	}
}
