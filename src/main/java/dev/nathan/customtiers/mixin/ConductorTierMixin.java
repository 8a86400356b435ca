/*
 * Substitutes heat conductor tier values from MekanismCaps.current(). Inverse conduction, heat
 * capacity and inverse insulation each return the matching setting at method head when one is
 * present. Otherwise they fall through to Mekanism's tier values.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.ConductorTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ConductorTier.class, remap = false)
public class ConductorTierMixin {

	/**
	 * The getter is named for inverse conduction but reads conductorConduction, and the setting is
	 * returned as it is, with no inversion applied here.
	 */
	@Inject(method = "getInverseConduction", at = @At("HEAD"), cancellable = true)
	private void customTiers$getInverseConduction(CallbackInfoReturnable<Double> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::conductorConduction).ifPresent(cir::setReturnValue);
	}

	@Inject(method = "getHeatCapacity", at = @At("HEAD"), cancellable = true)
	private void customTiers$getHeatCapacity(CallbackInfoReturnable<Double> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::conductorHeatCapacity).ifPresent(cir::setReturnValue);
	}

	/**
	 * Likewise, conductorInsulation is returned unchanged as the inverse insulation value.
	 */
	@Inject(method = "getInverseConductionInsulation", at = @At("HEAD"), cancellable = true)
	private void customTiers$getInverseConductionInsulation(CallbackInfoReturnable<Double> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::conductorInsulation).ifPresent(cir::setReturnValue);
	}
}
