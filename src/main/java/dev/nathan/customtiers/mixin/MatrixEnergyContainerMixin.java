/*
 * Takes over induction matrix provider bookkeeping for providers whose block has custom settings.
 * addProvider stores the tier as usual, but adds the custom output to transferCap and records that
 * output per container and position in a side table. removeInternal uses the table to subtract
 * exactly the recorded amount, and invalidate drops the container's table. Providers without
 * settings go through the original code.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismCaps;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import mekanism.api.math.MathUtils;
import mekanism.common.content.matrix.MatrixEnergyContainer;
import mekanism.common.tier.InductionProviderTier;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MatrixEnergyContainer.class, remap = false)
public class MatrixEnergyContainerMixin {

	@Unique
	private static final IdentityHashMap<MatrixEnergyContainer, Map<BlockPos, Long>> CUSTOM_PROVIDER_OUTPUTS = new IdentityHashMap<>();

	@Shadow
	@Final
	private Map<BlockPos, InductionProviderTier> providers;

	@Shadow
	@Final
	private Set<BlockPos> invalidPositions;

	@Shadow
	private long transferCap;

	@Inject(method = "addProvider", at = @At("HEAD"), cancellable = true)
	private void customTiers$addProvider(BlockPos pos, TileEntityInductionProvider tile, CallbackInfo ci) {
		MekanismCaps.from(tile.getBlockHolder()).ifPresent(settings -> {
			this.providers.put(pos, tile.tier);
			long output = settings.inductionProviderOutput();
			// The custom output, not the tier's, is what raises the cap; addClamped is used for
			// the sum instead of plain addition.
			this.transferCap = MathUtils.addClamped(this.transferCap, output);
			CUSTOM_PROVIDER_OUTPUTS
				.computeIfAbsent((MatrixEnergyContainer) (Object) this, ignored -> new HashMap<>())
				.put(pos.immutable(), output);
			// Cancelling skips the original addProvider for this provider only.
			ci.cancel();
		});
	}

	@Inject(method = "removeInternal", at = @At("HEAD"), cancellable = true)
	private void customTiers$removeInternal(BlockPos pos, CallbackInfo ci) {
		Map<BlockPos, Long> outputs = CUSTOM_PROVIDER_OUTPUTS.get((MatrixEnergyContainer) (Object) this);
		// Positions missing from the table belong to providers added by the original code, so the
		// original removal handles them.
		if (outputs == null || !outputs.containsKey(pos))
			return;

		// If the position is already in invalidPositions, it was removed before, so a repeat call
		// changes nothing.
		if (!this.invalidPositions.add(pos)) {
			ci.cancel();
			return;
		}

		// The provider leaves the map; its recorded value is subtracted only if it was still there.
		if (this.providers.remove(pos) != null) {
			Long output = outputs.remove(pos);
			if (output != null)
				this.transferCap -= output;
		} else {
			outputs.remove(pos);
		}
		// The original removeInternal is skipped for every recorded provider, so its tier-based
		// subtraction never mixes with the custom amount.
		ci.cancel();
	}

	@Inject(method = "invalidate", at = @At("RETURN"))
	private void customTiers$invalidate(CallbackInfo ci) {
		CUSTOM_PROVIDER_OUTPUTS.remove((MatrixEnergyContainer) (Object) this);
	}
}
