/*
 * Stand-in for Sophisticated Storage's ChestRenderer: its sub-renderer picks the tier material of a
 * chest, for one chest type, from the block's id.
 */
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestRenderer {
    public static class ChestSubRenderer {
        private final ChestType chestType;

        public ChestSubRenderer(ChestType chestType) {
            this.chestType = chestType;
        }

        public Material getTierMaterial(Block block) {
            String prefix = chestType == ChestType.LEFT ? "left_" : chestType == ChestType.RIGHT ? "right_" : "";
            String tier = BuiltInRegistries.BLOCK.getKey(block).getPath().replace("_chest", "");
            return new Material(Sheets.CHEST_SHEET,
                    ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "entity/chest/" + prefix + tier + "_tier"));
        }
    }
}
