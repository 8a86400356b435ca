/*
 * Replaces the tier accent material that the chest sub-renderer draws. When
 * StorageClientExtensions maps the chest block to a tier id, CustomTierMaterials supplies the
 * material for that tier and the renderer's chest type, and the original lookup is skipped.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.client.CustomTierMaterials;
import dev.nathan.customtiers.storage.StorageClientExtensions;

import net.minecraft.client.resources.model.Material;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.client.render.ChestRenderer$ChestSubRenderer")
public abstract class ChestSubRendererMixin {

	/**
	 * The chest type (single, left or right half) is passed along so the accent material matches
	 * the chest's shape.
	 */
	@Shadow
	private ChestType chestType;

	@Inject(method = "getTierMaterial", at = @At("HEAD"), cancellable = true)
	private void customTiers$metalAccent(Block block, CallbackInfoReturnable<Material> cir) {
		String tier = StorageClientExtensions.tierIdFromChest(block);
		// A null id leaves the original getTierMaterial result in place.
		if (tier != null)
			cir.setReturnValue(CustomTierMaterials.chest(tier, this.chestType));
	}
}
