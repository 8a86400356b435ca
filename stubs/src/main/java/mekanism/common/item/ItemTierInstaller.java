/*
 * Stand-in for Mekanism's ItemTierInstaller: used on a block of its from-tier that can be upgraded, swaps
 * it for the block its upgrade attribute gives for the next tier, carrying the tile's data over.
 */
package mekanism.common.item;

import mekanism.api.tier.BaseTier;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.upgrade.IUpgradeData;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ItemTierInstaller extends Item {
    private final BaseTier fromTier;
    private final BaseTier toTier;

    public ItemTierInstaller(BaseTier fromTier, BaseTier toTier, Properties properties) {
        super(properties);
        this.fromTier = fromTier;
        this.toTier = toTier;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        AttributeUpgradeable upgradeable = Attribute.get(state.getBlock(), AttributeUpgradeable.class);
        if (upgradeable == null || Attribute.getBaseTier(state.getBlock()) != fromTier) return InteractionResult.PASS;
        BlockState upgraded = upgradeable.upgradeResult(state, toTier);
        if (upgraded == null) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        TileEntityMekanism tile = WorldUtils.getTileEntity(TileEntityMekanism.class, level, pos);
        IUpgradeData data = tile == null ? null : tile.getUpgradeData(level.registryAccess());
        if (data == null) return InteractionResult.FAIL;
        level.setBlockAndUpdate(pos, upgraded);
        TileEntityMekanism upgradedTile = WorldUtils.getTileEntity(TileEntityMekanism.class, level, pos);
        if (upgradedTile != null) upgradedTile.parseUpgradeData(level.registryAccess(), data);
        // This stub reads the player without a null check, unlike Mekanism's installer, which
        // returns PASS when the context carries no player.
        if (!context.getPlayer().getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
