package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import mekanism.api.IContentsListener;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.tile.TileEntityBin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Binds {@link MekanismCaps} to the tile's {@code BlockHolder} for the duration of the bin's
 * {@code getInitialInventory}, so the tier's Mekanism settings are available while the inventory
 * is built.
 *
 * <p>Only pushed when {@link MekanismCaps#from} yields settings for the block; the pop runs on
 * every return.
 */
@Mixin(value = TileEntityBin.class, remap = false)
public class TileEntityBinMixin {

    /**
     * HEAD runs before Mekanism builds the inventory, so tier getters called during construction
     * see these settings.
     */
    @Inject(method = "getInitialInventory", at = @At("HEAD"))
    private void customTiers$push(IContentsListener listener, CallbackInfoReturnable<IInventorySlotHolder> cir) {
        // The (Object) cast is needed because the mixin class does not extend the tile; at runtime
        // this is the TileEntityBin. An empty Optional pushes nothing.
        MekanismCaps.from(((TileEntityBin) (Object) this).getBlockHolder()).ifPresent(MekanismCaps::push);
    }

    /**
     * RETURN injects at every normal return of the method, ending the window opened at HEAD.
     */
    @Inject(method = "getInitialInventory", at = @At("RETURN"))
    private void customTiers$pop(IContentsListener listener, CallbackInfoReturnable<IInventorySlotHolder> cir) {
        MekanismCaps.pop();
    }
}
