/* Stand-in for Minecraft's Pack: a located pack whose pack.mcmeta could be read. */
package net.minecraft.server.packs.repository;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

/**
 * Keeps the raw "pack" JSON object as its metadata, where Minecraft's Pack is a class holding
 * parsed pack information.
 */
public record Pack(PackLocationInfo location, PackType type, PackSelectionConfig selectionConfig, JsonObject metadata) {
    public enum Position { TOP, BOTTOM }

    public interface ResourcesSupplier {
        PathPackResources openPrimary(PackLocationInfo location);
    }

    /** Null when pack.mcmeta is missing or has no readable "pack" section. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type,
                                         PackSelectionConfig selection) {
        Path meta = resources.openPrimary(location).getRootResource("pack.mcmeta");
        if (!Files.isRegularFile(meta)) return null;
        try (Reader reader = Files.newBufferedReader(meta)) {
            JsonObject pack = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pack");
            return pack == null ? null : new Pack(location, type, selection, pack);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return location.id();
    }
}
