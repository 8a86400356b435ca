package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.chemical.IChemicalTankHolder;
import mekanism.common.tile.TileEntityChemicalTank;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds {@link MekanismCaps} to the tile's {@code BlockHolder} for the duration of the chemical
 * tank's {@code getInitialChemicalTanks}, so the tier's Mekanism settings are available while the
 * tanks are built.
 *
 * <p>Only pushed when {@link MekanismCaps#from} yields settings for the block; the pop runs on
 * every return.
 */
@Mixin(value = TileEntityChemicalTank.class, remap = false)
public class TileEntityChemicalTankMixin {

    /**
     * HEAD runs before the tanks are built, so tier getters called during construction read these
     * settings.
     */
    @Inject(method = "getInitialChemicalTanks", at = @At("HEAD"))
    private void customTiers$push(IContentsListener listener, CallbackInfoReturnable<IChemicalTankHolder> cir) {
        // The (Object) cast reaches the real TileEntityChemicalTank behind the mixin. An empty
        // Optional leaves the caps stack untouched.
        MekanismCaps.from(((TileEntityChemicalTank) (Object) this).getBlockHolder()).ifPresent(MekanismCaps::push);
    }

    /**
     * Fires at each normal return of getInitialChemicalTanks and closes the window opened at HEAD.
     */
    @Inject(method = "getInitialChemicalTanks", at = @At("RETURN"))
    private void customTiers$pop(IContentsListener listener, CallbackInfoReturnable<IChemicalTankHolder> cir) {
        MekanismCaps.pop();
    }
}
