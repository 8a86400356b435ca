/*
 * Short-circuits the shulker box renderer's tier material lookup, answering from
 * CustomTierMaterials for shulker boxes registered in the custom_tiers namespace.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.client.CustomTierMaterials;
import dev.nathan.customtiers.storage.StorageClientExtensions;

import net.minecraft.client.resources.model.Material;
import net.minecraft.world.level.block.Block;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ShulkerBoxRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Provides the tier material for our custom tier shulker boxes; other shulker boxes keep the
 * original material.
 */
@Mixin(ShulkerBoxRenderer.class)
public abstract class ShulkerBoxRendererMixin {

    @Inject(method = "getTierMaterial", at = @At("HEAD"), cancellable = true)
    private void customTiers$metalAccent(Block block, CallbackInfoReturnable<Material> cir) {
        // Null unless the block's registry path ends with _shulker_box; for a path such as
        // steel_shulker_box the suffix is stripped, giving steel.
        String tierId = StorageClientExtensions.tierIdFromShulker(block);
        if (tierId != null) {
            // Setting a return value on this cancellable callback skips the original method body.
            cir.setReturnValue(CustomTierMaterials.shulker(tierId));
        }
    }
}
