package dev.nathan.customtiers.storage;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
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
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;

/**
 * A custom tier upgrade item. Right-clicking a storage block that appears in this tier's upgrade map
 * ({@link StorageTierBootstrap#upgradeMapFor}) replaces it with the mapped block, keeping shared
 * block state properties and the contents.
 */
public class CustomTierUpgradeItem extends Item {

    /**
     * Selects which upgrade map is consulted. The same id is shown in the tooltip.
     */
    private final String tierId;

    public CustomTierUpgradeItem(String tierId, Properties properties) {
        super(properties);
        this.tierId = tierId;
    }

    public String tierId() {
        return tierId;
    }

    @Override
    public void appendHoverText(
        ItemStack stack,
        Item.TooltipContext context,
        List<Component> tooltip,
        TooltipFlag flag
    ) {
        tooltip.add(Component.translatable("item.custom_tiers.tier_upgrade.tooltip", tierId));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        // The client only reports success so the hand swings. The block swap happens solely on the
        // server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        BlockState clickedState = level.getBlockState(pos);
        // Block this tier upgrades the clicked block into, if any.
        StorageBlockBase nextBlock =
            StorageTierBootstrap.upgradeMapFor(tierId).get(clickedState.getBlock());
        // Blocks missing from this tier's map are left alone, and the item is not used up.
        if (nextBlock == null) {
            // Not a block this tier upgrades; let the block's own interaction run.
            return InteractionResult.PASS;
        }

        // A mapped block without a StorageBlockEntity is also passed through, so there is no
        // contents to carry over.
        if (!(
            level.getBlockEntity(pos) instanceof StorageBlockEntity oldBe
        )) return InteractionResult.PASS;

        RegistryAccess access = level.registryAccess();

        // Snapshot the old block entity's NBT.
        CompoundTag oldNbt = oldBe.saveWithoutMetadata(access);

        // Swap blocks, carrying over every property the new block also has.
        BlockState newState = nextBlock.defaultBlockState();
        // Only properties the new block also declares are copied. Others keep the new block's
        // defaults.
        for (Property<?> prop : clickedState.getProperties()) {
            if (newState.hasProperty(prop)) {
                newState = copyProperty(clickedState, newState, prop);
            }
        }
        // Removed first so that setBlock creates a fresh block entity for the new block, which the
        // snapshot then fills.
        level.removeBlockEntity(pos);
        // Sends the change to clients and notifies neighbouring blocks.
        level.setBlock(pos, newState, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);

        // Re-hydrate the contents into the new block entity.
        BlockEntity newBe = level.getBlockEntity(pos);
        // If the new block has no block entity, the snapshot is dropped and the contents are not
        // restored.
        if (newBe != null) {
            newBe.loadCustomOnly(oldNbt, access);
            // Marks the block entity dirty so the restored contents are saved.
            newBe.setChanged();
        }

        // A null player, for example when no player is involved, still consumes the item. Only
        // creative players keep it.
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * The raw Property sidesteps the wildcard. setValue on Property<?> cannot accept the value
     * from getValue, because the captured types differ.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static BlockState copyProperty(BlockState from, BlockState to, Property prop) {
        return to.setValue(prop, from.getValue(prop));
    }
}
