/*
 * Lets custom tier induction cells and providers count as valid interior blocks of an induction
 * matrix. After Mekanism's validateInner rejects a position, the block is tested for the
 * AttributeCustomTier attribute or a matching custom_tiers registry id. If it matches, its tile
 * entity goes into the validator's cell or provider list and the result becomes true. Positions
 * already accepted are left alone.
 */
package dev.nathan.customtiers.mixin;

import dev.nathan.customtiers.mekanism.AttributeCustomTier;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.content.matrix.MatrixMultiblockData;
import mekanism.common.content.matrix.MatrixValidator;
import mekanism.common.lib.multiblock.CuboidStructureValidator;
import mekanism.common.tile.multiblock.TileEntityInductionCell;
import mekanism.common.tile.multiblock.TileEntityInductionProvider;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MatrixValidator.class, remap = false)
public abstract class MatrixValidatorMixin extends CuboidStructureValidator<MatrixMultiblockData> {

	@Shadow
	@Final
	private List<TileEntityInductionCell> cells;

	@Shadow
	@Final
	private List<TileEntityInductionProvider> providers;

	@Inject(method = "validateInner", at = @At("RETURN"), cancellable = true)
	private void customTiers$validateInner(BlockState state, Long2ObjectMap<ChunkAccess> chunkMap, BlockPos pos,
			CallbackInfoReturnable<Boolean> cir) {
		// Only rejected positions are reconsidered; an accepted one keeps its result and is not
		// added to the lists a second time here.
		if (cir.getReturnValueZ())
			return;

		if (!isCustomTiersInductionBlock(state.getBlock()))
			return;

		// The tile is read through the validator's chunk map, the same source the structure check
		// uses.
		BlockEntity tile = WorldUtils.getTileEntity(this.world, chunkMap, pos);
		// A matching block whose tile is missing, or is neither a cell nor a provider, keeps the
		// false result.
		if (tile instanceof TileEntityInductionCell cell) {
			this.cells.add(cell);
			cir.setReturnValue(true);
		} else if (tile instanceof TileEntityInductionProvider provider) {
			this.providers.add(provider);
			cir.setReturnValue(true);
		}
	}

	/**
	 * The attribute check comes first, with the registry id as the fallback. For example,
	 * custom_tiers:ultimate_induction_cell passes on its path suffix, while
	 * custom_tiers:ultimate_energy_cube and any id in another namespace do not.
	 */
	private static boolean isCustomTiersInductionBlock(Block block) {
		if (Attribute.get(block, AttributeCustomTier.class) != null)
			return true;
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
		return id != null && "custom_tiers".equals(id.getNamespace())
			&& (id.getPath().endsWith("_induction_cell") || id.getPath().endsWith("_induction_provider"));
	}
}
