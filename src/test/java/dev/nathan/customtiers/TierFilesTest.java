/*
 * Checks how tier files are read from the config folder and then the KubeJS folder in a server
 * game with Sophisticated Storage. The files cover an id in both folders, a disabled tier, broken
 * JSON, a non-JSON file, lenient syntax, a tier with no id, and aliases and shorthand for
 * settings. The tests read the start log, TierRegistry lookups, registered blocks and the parsed
 * settings.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;
import dev.nathan.customtiers.storage.StorageTierBootstrap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** J1: tier files from the config folder, then the KubeJS folder, read as TierJsonLoader says. */
class TierFilesTest {
    private static final String CONFIG = "config/custom_tiers/tiers/";
    private static final String KUBEJS = "kubejs/custom_tiers/tiers/";

    @BeforeAll
    static void start() throws Exception {
        // Four definitions should load: Shared, onyx, pearl and iron_plus; disabled, broken and
        // notes are left out.
        TestGame.start(false, Map.of(
                CONFIG + "a_shared.json", "{\"id\": \"Shared\", \"display_name\": \"From config\"}",
                KUBEJS + "shared.json", "{\"id\": \"shared\", \"display_name\": \"From kubejs\"}",
                CONFIG + "disabled.json", "{\"id\": \"off\", \"enabled\": false}",
                CONFIG + "broken.json", "{\"id\": \"broken\", \"order\": ",
                CONFIG + "notes.txt", "{\"id\": \"notes\"}",
                CONFIG + "onyx.json", "{id: 'Onyx', sophisticated_storage: {}}",
                CONFIG + "pearl.json", "{sophisticated_storage: {previous: 'onyx'}}",
                CONFIG + "iron_plus.json", """
                        { // lenient: comments, unquoted names, single quotes
                          color: '#D8D8D8',
                          create: {
                            itemDrain: {fluidCapacity: 5000},
                            encasedFan: {range_multiplier: 2, rangeMultiplier: 3, processingSpeedMultiplier: 1.5},
                            millstone: {speedMultiplier: 2.5, input_slots: 3},
                            casing: true
                          },
                          mekanism: {remap: "elite", replaces_tier: "advanced"}
                        }"""), "sophisticatedstorage");
    }

    @Test
    void loadsBothFoldersInOrderAndCounts() {
        // The config file is read before the KubeJS file with the same id.
        assertTrue(TestGame.log.indexOf("a_shared.json") < TestGame.log.indexOf(KUBEJS + "shared.json"), TestGame.log);
        // The lookup "SHARED" finds the id written "Shared" and "shared", and the later KubeJS
        // file's display name wins.
        assertEquals("From kubejs", TierRegistry.get("SHARED").orElseThrow().displayName());
        // The same id from both folders counts once.
        assertTrue(TestGame.log.contains("Custom Tiers loaded (4 tier definition(s))"), TestGame.log);
    }

    @Test
    void idsAreLowerCasedForNamesAndLookups() {
        // The id 'Onyx' names blocks in lower case, as onyx_barrel.
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.fromNamespaceAndPath("custom_tiers", "onyx_barrel")));
        // pearl has no id field yet is found as "pearl", and its previous 'onyx' resolves.
        assertFalse(StorageTierBootstrap.upgradeMapFor("pearl").isEmpty());
    }

    @Test
    void skipsDisabledAndLogsMalformedFiles() {
        assertTrue(TierRegistry.get("off").isEmpty());
        assertTrue(TestGame.log.contains("Skipping disabled tier file disabled.json"), TestGame.log);
        assertTrue(TierRegistry.get("broken").isEmpty());
        assertTrue(TestGame.log.contains("Failed loading tier config") && TestGame.log.contains("broken.json"), TestGame.log);
        assertTrue(TierRegistry.get("notes").isEmpty());
    }

    @Test
    void readsAliasesShorthandAndDefaults() {
        TierDefinition tier = TierRegistry.get("iron_plus").orElseThrow();
        // With no display_name, the id is used with its first letter upper-cased.
        assertEquals("Iron_plus", tier.displayName());
        assertEquals("#D8D8D8", tier.color());
        TierDefinition.CreateSettings create = tier.create();
        assertEquals(5000, create.itemDrain().fluidCapacity());
        // range_multiplier and rangeMultiplier are both given; the snake_case value 2 is the one
        // kept.
        assertEquals(2.0, create.encasedFan().rangeMultiplier());
        assertEquals(1.5, create.encasedFan().processingSpeedMultiplier());
        assertEquals(2.5, create.millstone().speedMultiplier());
        assertEquals(3, create.millstone().inputSlots());
        assertTrue(tier.casingEnabled());
        // casing: true equals the defaults with the flag on.
        assertEquals(TierDefinition.CasingSettings.defaults(true).applyTo(), create.casing().applyTo());
        // remap is read as replaces and wins over replaces_tier, so "elite", not "advanced".
        assertEquals("elite", tier.mekanism().replaces());
        // There is no sophisticated_storage section, so storage stays off while mekanism is on.
        assertTrue(tier.mekanismEnabled() && !tier.storageEnabled());
    }
}
