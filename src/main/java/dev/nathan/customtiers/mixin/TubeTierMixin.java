package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.common.tier.TubeTier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides a tube's capacity &amp; pull amount, as returned by {@link TubeTier}'s
 * {@code getTubeCapacity()} &amp; {@code getTubePullAmount()}.
 *
 * <p>When {@link MekanismCaps#current()} holds settings, their values are returned; otherwise the
 * original getter runs untouched.
 */
@Mixin(value = TubeTier.class, remap = false)
public class TubeTierMixin {

    /**
     * Cancellable so that a set return value skips the original getter. The callback is typed Long
     * to match the getter's return.
     */
    @Inject(method = "getTubeCapacity", at = @At("HEAD"), cancellable = true)
    private void customTiers$getTubeCapacity(CallbackInfoReturnable<Long> cir) {
        // When no settings are pushed, current() is empty, nothing is set, and Mekanism's own
        // capacity is returned.
        MekanismCaps.current().map(TierDefinition.MekanismSettings::tubeCapacity).ifPresent(cir::setReturnValue);
    }

    @Inject(method = "getTubePullAmount", at = @At("HEAD"), cancellable = true)
    private void customTiers$getTubePullAmount(CallbackInfoReturnable<Long> cir) {
        // tubePull must map to a Long. Without pushed settings the original pull amount applies.
        MekanismCaps.current().map(TierDefinition.MekanismSettings::tubePull).ifPresent(cir::setReturnValue);
    }
}
