package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.energy.IEnergyContainerHolder;
import mekanism.common.tile.TileEntityEnergyCube;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds {@link MekanismCaps} to the tile's {@code BlockHolder} for the duration of the energy cube's
 * {@code getInitialEnergyContainers}, so the tier's Mekanism settings are available while the
 * containers are built.
 *
 * <p>Only pushed when {@link MekanismCaps#from} yields settings for the block.
 */
@Mixin(value = TileEntityEnergyCube.class, remap = false)
public class TileEntityEnergyCubeMixin {

    /**
     * HEAD runs before the energy containers are created, so tier lookups made during creation see
     * the pushed settings.
     */
    @Inject(method = "getInitialEnergyContainers", at = @At("HEAD"))
    private void customTiers$push(IContentsListener listener, CallbackInfoReturnable<IEnergyContainerHolder> cir) {
        // The (Object) cast reaches the real TileEntityEnergyCube behind the mixin. Blocks without
        // settings push nothing.
        MekanismCaps.from(((TileEntityEnergyCube) (Object) this).getBlockHolder()).ifPresent(MekanismCaps::push);
    }

    /**
     * Fires at each normal return of getInitialEnergyContainers and closes the window opened at
     * HEAD.
     */
    @Inject(method = "getInitialEnergyContainers", at = @At("RETURN"))
    private void customTiers$pop(IContentsListener listener, CallbackInfoReturnable<IEnergyContainerHolder> cir) {
        MekanismCaps.pop();
    }
}
