package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.fluid.IFluidTankHolder;
import mekanism.common.tile.TileEntityFluidTank;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds {@link MekanismCaps} to the tile's {@code BlockHolder} for the duration of the fluid tank's
 * {@code getInitialFluidTanks}, so the tier's Mekanism settings are available while the tanks are
 * built.
 *
 * <p>Only pushed when {@link MekanismCaps#from} yields settings for the block; the pop runs on
 * every return.
 */
@Mixin(value = TileEntityFluidTank.class, remap = false)
public class TileEntityFluidTankMixin {

    /**
     * HEAD runs before the fluid tanks are built, so tier getters called during construction see
     * the pushed settings.
     */
    @Inject(method = "getInitialFluidTanks", at = @At("HEAD"))
    private void customTiers$push(IContentsListener listener, CallbackInfoReturnable<IFluidTankHolder> cir) {
        // The (Object) cast reaches the real TileEntityFluidTank behind the mixin. An empty
        // Optional pushes nothing.
        MekanismCaps.from(((TileEntityFluidTank) (Object) this).getBlockHolder()).ifPresent(MekanismCaps::push);
    }

    /**
     * Fires at each normal return of getInitialFluidTanks and closes the window opened at HEAD.
     */
    @Inject(method = "getInitialFluidTanks", at = @At("RETURN"))
    private void customTiers$pop(IContentsListener listener, CallbackInfoReturnable<IFluidTankHolder> cir) {
        MekanismCaps.pop();
    }
}
