/*
 * On each AddPackFindersEvent, checks the generator's output directory, builds a pack from it for
 * the event's pack type, and adds that pack as a repository source. register must be called on the
 * mod bus before packs are discovered. If the directory or its metadata is missing, or the pack
 * cannot be created, a warning is logged and nothing is added for that pack type.
 */
package dev.nathan.customtiers.client;

import dev.nathan.customtiers.CustomTiersMod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Registers the directory written by {@link TierAssetGenerator} as a built-in,
 * always-enabled pack placed at the top of the pack list.
 */
public final class GeneratedAssetPack {
    private GeneratedAssetPack() {
    }

    public static void register(IEventBus bus) {
        bus.addListener(GeneratedAssetPack::onAddPackFinders);
    }

    private static void onAddPackFinders(AddPackFindersEvent event) {
        Path root = TierAssetGenerator.root();
        // A null root, a missing directory or a missing pack.mcmeta skips registration, because
        // the pack's metadata is read from that file.
        if (root == null || !Files.isDirectory(root) || !Files.isRegularFile(root.resolve("pack.mcmeta"))) {
            CustomTiersMod.LOGGER.warn("Generated asset pack missing at {}", root);
            return;
        }
        // The same id is used for every pack type the event is fired for; no known-pack info is
        // attached.
        PackLocationInfo info = new PackLocationInfo(
                "custom_tiers/generated",
                Component.literal("Custom Tiers Generated Assets"),
                PackSource.BUILT_IN,
                Optional.empty());
        PathPackResources.PathResourcesSupplier supplier = new PathPackResources.PathResourcesSupplier(root);
        // The arguments mean required, default position TOP, and not fixed, so the pack is always
        // enabled but can still be moved in the list.
        PackSelectionConfig selection = new PackSelectionConfig(true, Pack.Position.TOP, false);
        Pack pack = Pack.readMetaAndCreate(info, supplier, event.getPackType(), selection);
        // readMetaAndCreate returns null when the metadata cannot be read for this pack type.
        if (pack == null) {
            CustomTiersMod.LOGGER.warn("Failed to create generated pack ({}) from {}", event.getPackType(), root);
            return;
        }
        // The source hands over the single pack already built above.
        event.addRepositorySource(output -> output.accept(pack));
        CustomTiersMod.LOGGER.info("Registered generated {} pack {}", event.getPackType(), "custom_tiers/generated");
    }
}
