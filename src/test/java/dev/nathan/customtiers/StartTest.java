/*
 * Starts a client game with one storage tier and Sophisticated Storage loaded, and checks the
 * side, the registers, the client extensions and the two packs. It also checks that the shulker
 * box renderer picks the custom_tiers texture for a custom block and the mod's own texture for its
 * own block.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.p3pp3rf1y.sophisticatedstorage.client.render.ShulkerBoxRenderer;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;
import standin.loader.GameStart;

/** J0 on the client: the mod starts, its registers fill, the client events reach it and its mixins apply. */
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        // Passed without "=path", so TestGame hands the mod over with a null path.
        TestGame.start(true, Map.of("config/custom_tiers/tiers/mythic.json",
                "{\"sophisticated_storage\": {}}"), "sophisticatedstorage");
    }

    @Test
    void startsAsClientAndFillsRegisters() {
        assertEquals(Dist.CLIENT, FMLEnvironment.dist);
        assertTrue(TestGame.log.contains("Custom Tiers loaded (1 tier definition(s))"), TestGame.log);
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_barrel")));
        // Eight items for one tier: seven storage kinds, as listed in StorageTest, plus the tier
        // upgrade.
        assertTrue(TestGame.log.contains("Registry minecraft:item holds 8 custom_tiers entries"), TestGame.log);
        assertEquals(5, GameStart.clientExtensions.getBlockExtensions().size());
        // One pack each for client resources and server data.
        assertEquals(2, GameStart.PACKS.size());
    }

    @Test
    void shulkerRendererMixinApplies() {
        Block custom = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("custom_tiers", "mythic_shulker_box"));
        ShulkerBoxRenderer renderer = new ShulkerBoxRenderer();
        // Custom shulker boxes take a custom_tiers texture named after the tier, while a built-in
        // one keeps its own below.
        assertEquals("custom_tiers:entity/shulker_box/mythic_tier", renderer.getTierMaterial(custom).texture().toString());
        assertEquals("sophisticatedstorage:entity/shulker_box/iron_tier",
                renderer.getTierMaterial(ModBlocks.IRON_SHULKER_BOX.get()).texture().toString());
    }
}
