/* Stand-in for Mekanism's MekanismAPITags: the block tag of blocks tier installers must not upgrade. */
package mekanism.api;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class MekanismAPITags {
    private MekanismAPITags() {
    }

    public static final class Blocks {
        public static final TagKey<Block> BLACKLIST_INSTALLER_UPGRADEABLE =
                TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("mekanism", "installer_upgrade_blacklist"));

        private Blocks() {
        }
    }
}
