/* Stand-in for Sophisticated Storage's StorageBlockEntity: its items and colours survive a save and load. */
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class StorageBlockEntity extends BlockEntity {
    private final List<ItemStack> items = new ArrayList<>();
    private int mainColor = -1;
    private int accentColor = -1;

    public StorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public int getMainColor() { return mainColor; }
    public int getAccentColor() { return accentColor; }

    public void setColors(int mainColor, int accentColor) {
        this.mainColor = mainColor;
        this.accentColor = accentColor;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, RegistryAccess registries) {
        tag.put("items", List.copyOf(items));
        tag.put("mainColor", mainColor);
        tag.put("accentColor", accentColor);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadAdditional(CompoundTag tag, RegistryAccess registries) {
        items.clear();
        if (tag.contains("items")) items.addAll((List<ItemStack>) tag.get("items"));
        if (tag.contains("mainColor")) setColors((Integer) tag.get("mainColor"), (Integer) tag.get("accentColor"));
    }
}
