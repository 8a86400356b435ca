package dev.nathan.customtiers.mekanism;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mekanism.api.MekanismAPITags;
import mekanism.api.security.IBlockSecurityUtils;
import mekanism.common.block.BlockBounding;
import mekanism.common.registries.MekanismBlocks;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.interfaces.ITierUpgradable;
import mekanism.common.tile.interfaces.ITileDirectional;
import mekanism.common.upgrade.IUpgradeData;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Installer item for Mekanism's tier system.  Each instance carries its own {@link #tierId()};
 * the upgrade maps are kept in a static {@link ConcurrentHashMap} keyed by tier id and
 * replaced through {@link #setUpgradeMap(String, Map)}.
 *
 * <p>If no map has been set for the tier, {@link #useOn} passes with
 * {@link InteractionResult#PASS}.
 */
public class CustomTierInstallerItem extends Item {
    /**
     * Concurrent map so setUpgradeMap can swap a tier's map while useOn reads it. Each value is an
     * unmodifiable snapshot and is never mutated in place.
     */
    private static final Map<String, Map<Block, Block>> UPGRADE_MAPS = new ConcurrentHashMap<>();

    private final String tierId;
    private final String fromDisplayName;

    public CustomTierInstallerItem(String tierId, Properties properties) {
        this(tierId, null, properties);
    }

    public CustomTierInstallerItem(String tierId, String fromDisplayName, Properties properties) {
        super(properties);
        this.tierId = tierId;
        this.fromDisplayName = fromDisplayName;
    }

    public String tierId() {
        return tierId;
    }

    /** Replaces the current upgrade map for {@code tierId} with an unmodifiable identity-keyed copy. */
    public static void setUpgradeMap(String tierId, Map<Block, Block> snapshot) {
        // Blocks are matched by reference. Later changes to the caller's map do not reach the
        // stored copy.
        var copy = new IdentityHashMap<Block, Block>();
        copy.putAll(snapshot);
        UPGRADE_MAPS.put(tierId, Collections.unmodifiableMap(copy));
    }

    public Map<Block, Block> upgradeMap() {
        // A tier with no map set gets an empty map, so every click falls through to PASS.
        return UPGRADE_MAPS.getOrDefault(tierId, Map.of());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        // If a `from` display name was configured for this tier we name it, otherwise we fall
        // back to the generic line naming the tier id.
        if (fromDisplayName != null && !fromDisplayName.isBlank()) {
            tip.add(Component.translatable("item.custom_tiers.tier_installer.tooltip_from", fromDisplayName));
        } else {
            tip.add(Component.translatable("item.custom_tiers.tier_installer.tooltip", tierId));
        }
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        Level level = ctx.getLevel();
        if (player == null) {
            return InteractionResult.PASS;
        }

        BlockPos pos = ctx.getClickedPos();
        BlockState clicked = level.getBlockState(pos);

        // If the player clicked a Mekanism bounding block of a multi-block machine, redirect
        // to the main block.
        BlockPos master = BlockBounding.getMainBlockPos(level, pos);
        // Only a bounding block whose main block was found is redirected. Otherwise the clicked
        // position is used as is.
        if (clicked.is(MekanismBlocks.BOUNDING_BLOCK) && master != null) {
            pos = master;
            clicked = level.getBlockState(master);
        }

        // Access and blacklist are checked on the redirected main block, not on the bounding
        // block.
        if (!IBlockSecurityUtils.INSTANCE.canAccessOrDisplayError(player, level, pos)
                || clicked.is(MekanismAPITags.Blocks.BLACKLIST_INSTALLER_UPGRADEABLE)) {
            return InteractionResult.FAIL;
        }

        Block upgradedBlock = upgradeMap().get(clicked.getBlock());
        if (upgradedBlock == null) {
            return InteractionResult.PASS;
        }

        // The client reports success once a mapping exists. Only the server touches the world.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity tile = WorldUtils.getTileEntity(level, pos);
        if (!(tile instanceof ITierUpgradable upgradable)) {
            return InteractionResult.PASS;
        }

        // Refuse while any player has the machine open.
        if (tile instanceof TileEntityMekanism mek && !mek.playersUsing.isEmpty()) {
            return InteractionResult.FAIL;
        }

        // Snapshot tile data before swapping the block.
        RegistryAccess access = level.registryAccess();
        // Upgrade data must be captured before setBlockAndUpdate replaces the block entity, or it
        // is lost.
        IUpgradeData upgradeData = upgradable.getUpgradeData(access);
        if (upgradeData == null) {
            // Null data means FAIL for a tile that says it can be upgraded, and PASS otherwise.
            return upgradable.canBeUpgraded() ? InteractionResult.FAIL : InteractionResult.PASS;
        }

        // Carry over block-state properties that the upgraded block also declares.
        BlockState newState = copySharedProperties(clicked, upgradedBlock.defaultBlockState());

        // Nothing was changed, so the item is not consumed.
        if (!level.setBlockAndUpdate(pos, newState)) {
            return InteractionResult.FAIL;
        }

        // Fetch the new tile from the level and load the captured upgrade data onto it.
        TileEntityMekanism newMek = WorldUtils.getTileEntity(TileEntityMekanism.class, level, pos);
        // The block has already been swapped here. The captured data is not restored and the item
        // is kept.
        if (newMek == null) {
            return InteractionResult.FAIL;
        }
        if (tile instanceof ITileDirectional dir && dir.isDirectional()) {
            newMek.setFacing(dir.getDirection(), false);
        }
        // Facing is set before the data is parsed. Sync, save marking and capability invalidation
        // follow, so clients and neighbours see the final state.
        newMek.parseUpgradeData(access, upgradeData);
        newMek.resyncMasterToBounding();
        newMek.sendUpdatePacket();
        newMek.setChanged();
        newMek.invalidateCapabilitiesFull();

        // Creative players keep the installer.
        if (!player.getAbilities().instabuild) {
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Copies the values of block-state properties that both {@code source} and {@code target}
     * have from {@code source} onto {@code target}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState copySharedProperties(BlockState source, BlockState target) {
        BlockState result = target;
        // Properties that only the target declares keep the target's default values.
        for (Property prop : source.getProperties()) {
            if (result.hasProperty(prop)) {
                result = result.setValue(prop, source.getValue(prop));
            }
        }
        return result;
    }
}
