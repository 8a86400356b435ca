/*
 * Starts the game with Create and Create More Machines, where one tier sets create_more_machines
 * enabled to false and the other has no such section at all. It then checks that the plugin is
 * reported as not loading, that no custom_tiers registrate or CMM tier exists, and that the block
 * registry holds no custom_tiers entries.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.yxiao233.createmoremachines.api.registry.CMMTier;

/** J14: with no CMM-enabled tier, Create More Machines finds the plugin but it does not load. */
class CmmOffTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start(true, Map.of(
                "config/custom_tiers/tiers/off.json", "{\"create_more_machines\": {\"enabled\": false}}",
                "config/custom_tiers/tiers/plain.json", "{\"id\": \"plain\"}"), "create", "createmoremachines");
    }

    @Test
    void pluginDoesNotLoad() {
        assertTrue(TestGame.log.contains("CMM plugin dev.nathan.customtiers.cmm.CustomTiersCmmPlugin does not load"), TestGame.log);
        assertNull(CMMTier.getRegistrate("custom_tiers"));
        assertTrue(CMMTier.all().isEmpty());
        assertTrue(TestGame.log.contains("Registry minecraft:block holds 0 custom_tiers entries"), TestGame.log);
    }
}
