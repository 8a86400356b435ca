package dev.nathan.customtiers.mixin;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;

import dev.nathan.customtiers.create.FanProcessingSpeed;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = FanProcessing.class, remap = false)
public class FanProcessingMixin {

	/**
	 * The processing time an item starts at in an air current, for dropped items and for items a
	 * block carries, is divided by the speed TieredAirCurrent pushed for this tick. Outside a tier
	 * fan the speed is 1.0 and the time is left as it is.
	 */
	@ModifyVariable(
			method = {
					"decrementProcessingTime",
					"applyProcessing(Lcom/simibubi/create/content/kinetics/belt/transport/TransportedItemStack;Lnet/minecraft/world/level/Level;Lcom/simibubi/create/content/kinetics/fan/processing/FanProcessingType;)Lcom/simibubi/create/content/kinetics/belt/behaviour/TransportedItemStackHandlerBehaviour$TransportedResult;"
			},
			at = @At("STORE"), name = "processingTime", require = 2)
	private static int customTiers$scaleInitial(int processingTime) {
		return FanProcessingSpeed.scaleInitial(processingTime);
	}
}
