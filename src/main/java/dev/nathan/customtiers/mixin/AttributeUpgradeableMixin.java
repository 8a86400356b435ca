/*
 * Swaps the block state Mekanism returns when a tiered block is upgraded. After the original
 * upgradeResult finishes, its target block goes through MekanismRemaps. If that gives a different,
 * non-null block, the result is rebuilt from that block's default state, with the data of the
 * pre-upgrade state copied onto it.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.MekanismRemaps;

import mekanism.api.tier.BaseTier;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.block.states.BlockStateHelper;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AttributeUpgradeable.class)
public class AttributeUpgradeableMixin {

	@Inject(method = "upgradeResult", at = @At("RETURN"), cancellable = true, remap = false)
	private void customTiers$remapUpgrade(BlockState current, BaseTier tier, CallbackInfoReturnable<BlockState> cir) {
		BlockState result = cir.getReturnValue();
		// A null result means no upgrade happened, so there is nothing to remap.
		if (result == null)
			return;
		Block remapped = MekanismRemaps.remapTarget(result.getBlock());
		if (remapped != null && remapped != result.getBlock()) {
			cir.setReturnValue(BlockStateHelper.copyStateData(current, remapped.defaultBlockState()));
		}
	}
}
