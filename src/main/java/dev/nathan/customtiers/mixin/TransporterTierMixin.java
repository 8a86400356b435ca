package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.TransporterTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides Mekanism's logistical transporter pull amount and speed, as returned by
 * {@link TransporterTier}'s {@code getPullAmount()} &amp; {@code getSpeed()}.
 *
 * <p>When {@link MekanismCaps#current()} holds settings, their values are returned; otherwise the
 * original getter runs untouched.
 */
@Mixin(value = TransporterTier.class, remap = false)
public class TransporterTierMixin {

    /**
     * Cancellable so that a set return value skips the original getter. Outside a push window
     * current() is empty and the original runs.
     */
    @Inject(method = "getPullAmount", at = @At("HEAD"), cancellable = true)
    private void customTiers$getPullAmount(CallbackInfoReturnable<Integer> cir) {
        // transporterPull must yield an Integer-compatible value, since the callback is typed to
        // the getter's boxed return.
        MekanismCaps.current().map(TierDefinition.MekanismSettings::transporterPull).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getSpeed", at = @At("HEAD"), cancellable = true)
    private void customTiers$getSpeed(CallbackInfoReturnable<Integer> cir) {
        // Same pattern as the pull amount. Only calls made while settings are pushed see the
        // custom speed.
        MekanismCaps.current().map(TierDefinition.MekanismSettings::transporterSpeed).ifPresent(cir::setReturnValue);
    }
}
