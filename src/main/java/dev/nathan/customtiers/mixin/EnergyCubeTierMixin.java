/*
 * Overrides energy cube capacity and output with energyCubeCapacity and energyCubeOutput from
 * MekanismCaps.current(). Each injection cancels at method head with the setting. So Mekanism's
 * own tier values are returned only when current() is empty.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.EnergyCubeTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnergyCubeTier.class, remap = false)
public class EnergyCubeTierMixin {

	@Inject(method = "getMaxEnergy", at = @At("HEAD"), cancellable = true)
	private void customTiers$getMaxEnergy(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::energyCubeCapacity).ifPresent(cir::setReturnValue);
	}

	/**
	 * Output is replaced separately from capacity, so each follows its own setting.
	 */
	@Inject(method = "getOutput", at = @At("HEAD"), cancellable = true)
	private void customTiers$getOutput(CallbackInfoReturnable<Long> cir) {
		MekanismCaps.current().map(TierDefinition.MekanismSettings::energyCubeOutput).ifPresent(cir::setReturnValue);
	}
}
