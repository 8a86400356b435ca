/* Stand-in for Mekanism's Attribute: a trait of a block type, read back from the block or its holder. */
package mekanism.common.block.attribute;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;
import mekanism.common.block.prefab.BlockBase;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public interface Attribute {
    static <T extends Attribute> T get(Block block, Class<T> type) {
        return block instanceof BlockBase<?> base ? base.getType().get(type) : null;
    }

    static <T extends Attribute> T get(Holder<Block> holder, Class<T> type) {
        return get(holder.value(), type);
    }

    static boolean has(Block block, Class<? extends Attribute> type) {
        return get(block, type) != null;
    }

    static <T extends ITier> T getTier(Block block, Class<T> tierType) {
        AttributeTier<?> tier = get(block, AttributeTier.class);
        return tier == null ? null : tierType.cast(tier.tier());
    }

    static <T extends ITier> T getTier(Holder<Block> holder, Class<T> tierType) {
        return getTier(holder.value(), tierType);
    }

    static BaseTier getBaseTier(Block block) {
        AttributeTier<?> tier = get(block, AttributeTier.class);
        return tier == null ? null : tier.tier().getBaseTier();
    }
}
