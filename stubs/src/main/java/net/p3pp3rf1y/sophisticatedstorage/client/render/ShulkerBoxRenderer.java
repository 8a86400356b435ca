/* Stand-in for Sophisticated Storage's ShulkerBoxRenderer: picks the tier material of a shulker box from the block's id. */
package net.p3pp3rf1y.sophisticatedstorage.client.render;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class ShulkerBoxRenderer {
    public Material getTierMaterial(Block block) {
        String tier = BuiltInRegistries.BLOCK.getKey(block).getPath().replace("_shulker_box", "");
        return new Material(Sheets.SHULKER_SHEET,
                ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", "entity/shulker_box/" + tier + "_tier"));
    }
}
