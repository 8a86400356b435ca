/*
 * Runs KubeJS startup scripts in a test game and reads the tiers they define from TierRegistry.
 * Tiers can come from the CustomTiersEvents.define handler or from the CustomTiers binding. The
 * tests check three things: broken scripts are named in the log while the rest still load,
 * builders register once and at a fixed point, and map keys are read through their aliases and
 * types.
 */
package dev.nathan.customtiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.nathan.customtiers.config.TierDefinition;
import dev.nathan.customtiers.config.TierRegistry;

/** J2: KubeJS startup scripts define tiers through CustomTiersEvents.define and the CustomTiers binding. */
class KubeJSScriptsTest {
    private static final String SCRIPTS = "kubejs/startup_scripts/";

    @BeforeAll
    static void start() throws Exception {
        // a_broken never closes its call, so it fails to parse. b_throws creates half and then
        // calls an undefined name. rules.js covers when builders register and how map keys are
        // read.
        TestGame.start(false, Map.of(
                SCRIPTS + "a_broken.js", "CustomTiers.create('broken').displayName('Broken'",
                SCRIPTS + "b_throws.js", "CustomTiers.create('half').storage({}); noSuchThing.call();",
                SCRIPTS + "event.js", "CustomTiersEvents.define(e => e.create('vapor').color('#44AAFF')"
                        + ".mekanism({binStorage: 5000}).storage({inventory_slots: 90}))",
                SCRIPTS + "binding.js", "CustomTiers.create('mist').displayName('Mist').createMachines({casing: true})",
                SCRIPTS + "rules.js", """
                        CustomTiersEvents.define(e => {
                          e.create('late').mekanism({binStorage: 10, bin_storage: 20, fluid_tank_storage: 8,
                              pipeCapacity: '500', remap: 'elite', replacesTier: 'advanced', replaces: null})
                            .displayName('Late')
                          const twice = e.create('twice')
                          twice.register()
                          twice.displayName('Changed')
                          e.create('nocasing').createMachines({casing: false})
                        })
                        CustomTiers.define(e => e.create('defined').storage({}).displayName('Defined'))
                        CustomTiers.create('auto').storage({}).mekanism({binStorage: 7}).displayName('Ignored')
                        """), "kubejs");
    }

    @Test
    void scriptsDefineTiersThroughTheEventAndTheBinding() {
        // The plugin must be found, or none of the script objects exist.
        assertTrue(TestGame.log.contains("Found KubeJS plugin dev.nathan.customtiers.kubejs.CustomTiersKubeJSPlugin"), TestGame.log);
        TierDefinition vapor = TierRegistry.get("vapor").orElseThrow();
        // vapor never calls displayName, so its name comes from its id.
        assertEquals("Vapor", vapor.displayName());
        assertEquals("#44AAFF", vapor.color());
        assertEquals(5000, vapor.mekanism().binStorage());
        var mekanism = TierDefinition.MekanismSettings.defaults(true);
        // Mekanism fields that vapor does not set keep their defaults(true) values.
        assertEquals(mekanism.energyCubeCapacity(), vapor.mekanism().energyCubeCapacity());
        assertEquals(90, vapor.sophisticatedStorage().inventorySlots());
        assertEquals(TierDefinition.StorageSettings.defaults(true).upgradeSlots(), vapor.sophisticatedStorage().upgradeSlots());
        assertEquals(6, vapor.order());
        // vapor never calls createMachines, so it has no Create section.
        assertNull(vapor.create());

        TierDefinition mist = TierRegistry.get("mist").orElseThrow();
        assertEquals("Mist", mist.displayName());
        // mist sets no colour, so it gets the default #FFFFFF.
        assertEquals("#FFFFFF", mist.color());
        assertTrue(mist.casingEnabled());
        // An enabled casing with no applyTo uses "log".
        assertEquals("log", mist.create().casing().applyTo());
        // Only the Create section is on, so the other sections stay off.
        assertFalse(mist.millstoneEnabled() || mist.mekanismEnabled() || mist.storageEnabled());
        // vapor, mist, half, late, twice, nocasing, defined, auto
        assertTrue(TestGame.log.contains("Custom Tiers loaded (8 tier definition(s))"), TestGame.log);
    }

    @Test
    void aFailingScriptIsReportedByNameAndTheOthersRun() {
        assertTrue(TestGame.log.contains("Error in startup script a_broken.js"), TestGame.log);
        assertTrue(TestGame.log.contains("Error in startup script b_throws.js") && TestGame.log.contains("noSuchThing"), TestGame.log);
        // Nothing from the script that fails to parse is registered.
        assertTrue(TierRegistry.get("broken").isEmpty());
        // half was created before its script threw, so it stays registered with storage on.
        assertTrue(TierRegistry.get("half").orElseThrow().storageEnabled());
        assertTrue(TestGame.log.contains("Loaded startup script rules.js"), TestGame.log);
    }

    @Test
    void eventBuildersRegisterAfterTheHandlerAndOnce() {
        TierDefinition late = TierRegistry.get("late").orElseThrow();
        // The displayName chained after the mekanism section still counts, because event builders
        // register only after the handler returns.
        assertEquals("Late", late.displayName());
        assertEquals("Defined", TierRegistry.get("defined").orElseThrow().displayName());
        // register() fixes twice at once, so the later displayName('Changed') is ignored and the
        // name stays Twice.
        assertEquals("Twice", TierRegistry.get("twice").orElseThrow().displayName());
        // The binding's own builders register at their first section.
        assertEquals("Auto", TierRegistry.get("auto").orElseThrow().displayName());
        // Each later section registers it again, so every section is kept.
        assertTrue(TierRegistry.get("auto").orElseThrow().storageEnabled());
        // The mekanism section added after storage is also kept, giving a binStorage of 7.
        assertEquals(7, TierRegistry.get("auto").orElseThrow().mekanism().binStorage());
    }

    @Test
    void mapsReadAliasesAndTypesAsThePluginSays() {
        TierDefinition.MekanismSettings late = TierRegistry.get("late").orElseThrow().mekanism();
        // bin_storage also appears, but binStorage's 10 wins over its 20.
        assertEquals(10, late.binStorage());
        // The snake_case fluid_tank_storage is read as the same field.
        assertEquals(8, late.fluidTankStorage());
        // The string '500' is not taken as a number, so the default pipe capacity stays.
        assertEquals(TierDefinition.MekanismSettings.defaults(true).pipeCapacity(), late.pipeCapacity());
        // The remap key sets replaces to elite. replacesTier 'advanced' and replaces null do not
        // override it.
        assertEquals("elite", late.replaces());
        TierDefinition.CasingSettings casing = TierRegistry.get("nocasing").orElseThrow().create().casing();
        assertFalse(casing.enabled());
        // A disabled casing still keeps applyTo "log" and an empty material.
        assertEquals("log", casing.applyTo());
        assertEquals("", casing.material());
    }
}
