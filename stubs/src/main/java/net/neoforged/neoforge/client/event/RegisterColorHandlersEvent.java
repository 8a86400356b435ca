/* Stand-in for NeoForge's RegisterColorHandlersEvent: keeps the colour handlers so a colour can be asked for. */
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> colors = new HashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks) colors.put(block, color);
        }

        /** -1, no tint, for a block without a handler. */
        public int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
            BlockColor color = colors.get(state.getBlock());
            return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
        }

        /** The handler registered for a block, to ask it about any state; null if none. */
        public BlockColor getHandler(net.minecraft.world.level.block.Block block) {
            return colors.get(block);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors = new HashMap<>();

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) colors.put(item.asItem(), color);
        }

        public int getColor(ItemStack stack, int tintIndex) {
            ItemColor color = colors.get(stack.getItem());
            return color == null ? -1 : color.getColor(stack, tintIndex);
        }

        /** The handler registered for an item, to ask it about any stack; null if none. */
        public ItemColor getHandler(net.minecraft.world.item.Item item) {
            return colors.get(item);
        }
    }
}
