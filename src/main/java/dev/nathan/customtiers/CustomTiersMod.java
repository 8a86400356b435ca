/*
 * Mod entry point: the constructor reads tier definitions from two JSON directories and, when
 * KubeJS is present, posts a define event through a plugin class. It then generates assets and
 * registers the generated pack and the creative tab on the mod bus. The Sophisticated Storage,
 * Create and Mekanism integrations are wired only when those mods are loaded. Client-only parts
 * additionally require the client dist. A common-setup listener finishes storage block entity
 * patching and builds the Mekanism maps on the main thread. A failed reflective call is logged as
 * a warning, and loading continues.
 */
package dev.nathan.customtiers;

import dev.nathan.customtiers.client.GeneratedAssetPack;
import dev.nathan.customtiers.client.TierAssetGenerator;
import dev.nathan.customtiers.config.TierJsonLoader;
import dev.nathan.customtiers.config.TierRegistry;
import dev.nathan.customtiers.storage.StorageTierBootstrap;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CustomTiersMod.MOD_ID)
public class CustomTiersMod {
    /**
     * Also serves as the namespace for the creative tab and as the name of the config and kubejs
     * subdirectories.
     */
    public static final String MOD_ID = "custom_tiers";
    public static final Logger LOGGER = LogManager.getLogger("CustomTiers");

    public CustomTiersMod(IEventBus bus) {
        // The config directory is read first, then kubejs/custom_tiers/tiers under the game
        // directory.
        TierJsonLoader.loadAll(FMLPaths.CONFIGDIR.get().resolve(MOD_ID + "/tiers"));
        TierJsonLoader.loadAll(FMLPaths.GAMEDIR.get().resolve("kubejs/" + MOD_ID + "/tiers"));
        // The plugin is looked up by name only after KubeJS is confirmed loaded, so its KubeJS
        // references are never resolved without that mod.
        if (ModList.get().isLoaded("kubejs")) {
            try {
                Class.forName("dev.nathan.customtiers.kubejs.CustomTiersKubeJSPlugin")
                        .getMethod("postDefineEvent").invoke(null);
            } catch (ReflectiveOperationException e) {
                LOGGER.warn("Failed posting CustomTiersEvents.define", e);
            }
        }
        // Runs after both JSON directories and the KubeJS event, and before the listener that
        // serves the generator's output directory is registered.
        TierAssetGenerator.generate();
        GeneratedAssetPack.register(bus);
        CustomTiersCreativeTab.register(bus);
        if (ModList.get().isLoaded("sophisticatedstorage")) {
            // Referenced directly, unlike the other integration classes, which are reached through
            // Class.forName.
            StorageTierBootstrap.register(bus);
            // The renderer class is loaded only on the physical client, so it is never touched on
            // a dedicated server.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    Class.forName("dev.nathan.customtiers.storage.StorageClientExtensions")
                            .getMethod("register", IEventBus.class).invoke(null, bus);
                } catch (ReflectiveOperationException e) {
                    LOGGER.warn("Failed registering SS client item renderers", e);
                }
            }
        }
        // The Create and Mekanism blocks follow the same pattern: the common bootstrap is always
        // registered, and the client extensions are registered only on the client dist.
        if (ModList.get().isLoaded("create")) {
            try {
                Class.forName("dev.nathan.customtiers.create.CreateTierBootstrap")
                        .getMethod("register", IEventBus.class).invoke(null, bus);
            } catch (ReflectiveOperationException e) {
                LOGGER.warn("Failed registering Create millstone/drain tiers", e);
            }
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    Class.forName("dev.nathan.customtiers.create.CreateClientExtensions")
                            .getMethod("register", IEventBus.class).invoke(null, bus);
                } catch (ReflectiveOperationException e) {
                    LOGGER.warn("Failed registering Create client renderers", e);
                }
            }
        }
        if (ModList.get().isLoaded("mekanism")) {
            try {
                Class.forName("dev.nathan.customtiers.mekanism.MekanismTierBootstrap")
                        .getMethod("register", IEventBus.class).invoke(null, bus);
            } catch (ReflectiveOperationException e) {
                LOGGER.warn("Failed registering Mekanism custom tiers", e);
            }
            if (FMLEnvironment.dist == Dist.CLIENT) {
                try {
                    Class.forName("dev.nathan.customtiers.mekanism.MekanismClientExtensions")
                            .getMethod("register", IEventBus.class).invoke(null, bus);
                } catch (ReflectiveOperationException e) {
                    LOGGER.warn("Failed registering Mekanism client item renderers", e);
                }
            }
        }
        // Registered last, so the constructor's integration setup has all run before common setup
        // is handled.
        bus.addListener(this::commonSetup);
        // The count comes from TierRegistry after the JSON loads and the KubeJS event.
        LOGGER.info("Custom Tiers loaded ({} tier definition(s))", TierRegistry.all().size());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread after the parallel setup phase. The
        // ModList checks repeat the constructor's guards, so each step runs only when its mod is
        // present.
        event.enqueueWork(() -> {
            if (ModList.get().isLoaded("sophisticatedstorage")) {
                StorageTierBootstrap.patchBlockEntityTypes();
            }
            if (ModList.get().isLoaded("mekanism")) {
                try {
                    Class.forName("dev.nathan.customtiers.mekanism.MekanismTierBootstrap")
                            .getMethod("buildUpgradeMaps").invoke(null);
                } catch (ReflectiveOperationException e) {
                    LOGGER.warn("Failed building Mekanism tier installer maps", e);
                }
            }
        });
    }
}
