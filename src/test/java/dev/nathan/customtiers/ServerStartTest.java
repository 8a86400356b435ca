/*
 * Starts a dedicated-server game with one tier asking for Sophisticated Storage but no other mod
 * loaded. The tests check the side, that no client extensions were set up, that no custom_tiers
 * item was registered, and that the creative tab falls back to an empty icon.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import standin.loader.GameStart;

/** J0 on a dedicated server, with none of the other mods loaded. */
class ServerStartTest {
    @BeforeAll
    static void start() throws Exception {
        // No mods are passed, so the tier's sophisticated_storage section has no mod to act on.
        TestGame.start(false, Map.of("config/custom_tiers/tiers/mythic.json", "{\"sophisticated_storage\": {}}"));
    }

    @Test
    void startsAsServerWithoutClientEventsOrIntegrations() {
        assertEquals(Dist.DEDICATED_SERVER, FMLEnvironment.dist);
        // Client extensions are never set up on a dedicated server.
        assertNull(GameStart.clientExtensions);
        assertTrue(TestGame.log.contains("Custom Tiers loaded (1 tier definition(s))"), TestGame.log);
        // Zero items, although the tier file asks for Sophisticated Storage.
        assertTrue(TestGame.log.contains("Registry minecraft:item holds 0 custom_tiers entries"), TestGame.log);
    }

    /** J4: with neither example_barrel nor allthemodium_depot registered the icon is an empty stack. */
    @Test
    void tabIconFallsBackToEmpty() {
        assertTrue(CustomTiersCreativeTab.TAB.get().getIconItem().isEmpty());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "main")));
    }
}
