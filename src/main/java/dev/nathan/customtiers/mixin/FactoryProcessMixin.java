/*
 * Makes a factory's parallel process count depend on the placed block. Every read of
 * FactoryTier.processes in any method of the four listed factory classes is redirected to
 * FactoryProcesses.of. That call receives the tile's block holder as well as the tier.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.factory.FactoryProcesses;

import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.common.tile.factory.TileEntityItemStackChemicalToItemStackFactory;
import mekanism.common.tile.factory.TileEntityItemToItemFactory;
import mekanism.common.tile.factory.TileEntitySawingFactory;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = {
	TileEntityFactory.class,
	TileEntityItemToItemFactory.class,
	TileEntityItemStackChemicalToItemStackFactory.class,
	TileEntitySawingFactory.class
}, remap = false)
public abstract class FactoryProcessMixin {

	// With require = 0, a target class that has no such field read gets no redirect instead of
	// failing to apply.
	@Redirect(method = "*", at = @At(value = "FIELD", target = "Lmekanism/common/tier/FactoryTier;processes:I", opcode = Opcodes.GETFIELD), require = 0)
	private int customTiers$processes(FactoryTier tier) {
		// The cast through Object is needed because the mixin class is not a TileEntityMekanism at
		// compile time.
		return FactoryProcesses.of(((TileEntityMekanism) (Object) this).getBlockHolder(), tier);
	}
}
