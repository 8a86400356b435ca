/* Stand-in for Mekanism's TileEntityBin: a bin tile, its slot sized by its block's bin tier when it is built. */
package mekanism.common.tile;

import java.util.List;

import mekanism.api.IContentsListener;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.capabilities.holder.slot.IInventorySlotHolder;
import mekanism.common.inventory.slot.BinInventorySlot;
import mekanism.common.tier.BinTier;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBin extends TileEntityMekanism {
    public final BinTier tier;
    private BinInventorySlot binSlot;

    public TileEntityBin(Holder<Block> blockProvider, BlockPos pos, BlockState state) {
        super(blockProvider, pos, state);
        tier = Attribute.getTier(blockProvider, BinTier.class);
    }

    @Override
    protected IInventorySlotHolder getInitialInventory(IContentsListener listener) {
        // Reads the tier from the block again instead of using the tier field, unlike Mekanism,
        // which sets the tier in presetVariables before building the inventory.
        binSlot = new BinInventorySlot(Attribute.getTier(getBlockHolder(), BinTier.class).getStorage(), listener);
        return () -> List.of(binSlot);
    }

    public BinInventorySlot getBinSlot() {
        return binSlot;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, RegistryAccess registries) {
        super.saveAdditional(tag, registries);
        tag.put("bin", binSlot.getStack());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, RegistryAccess registries) {
        super.loadAdditional(tag, registries);
        binSlot.setStack(ItemStack.EMPTY);
        if (tag.contains("bin")) binSlot.insertItem((ItemStack) tag.get("bin"));
    }
}
