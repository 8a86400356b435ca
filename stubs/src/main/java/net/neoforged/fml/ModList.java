/*
 * Stand-in for NeoForge's ModList: which mods the stand-in loader was told are loaded, and the jar or
 * folder each one was pointed at.
 */
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.ModFileScanData;
import net.neoforged.neoforgespi.locating.IModFile;

public final class ModList {
    private static ModList instance = new ModList(Map.of(), List.of());
    private final Map<String, Path> mods;
    private final List<ModFileScanData> scanData;
    private final Map<String, IModFileInfo> files = new HashMap<>();

    private ModList(Map<String, Path> mods, List<ModFileScanData> scanData) {
        this.mods = mods;
        this.scanData = scanData;
    }

    /** Called by the stand-in loader: mod id to its jar or folder (null when it has none), and what the mod files hold. */
    public static void setLoaded(Map<String, Path> mods, List<ModFileScanData> scanData) {
        instance = new ModList(mods, scanData);
    }

    public List<ModFileScanData> getAllScanData() {
        return scanData;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public IModFileInfo getModFileById(String modId) {
        Path file = mods.get(modId);
        return file == null ? null : files.computeIfAbsent(modId, id -> open(file));
    }

    private static IModFileInfo open(Path file) {
        Path root = file;
        if (Files.isRegularFile(file)) {
            try {
                FileSystem jar = FileSystems.newFileSystem(file);
                root = jar.getPath("/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Path contents = root;
        IModFile modFile = new IModFile() {
            @Override
            public Path findResource(String... pathName) {
                Path path = contents;
                for (String part : pathName) path = path.resolve(part);
                return path;
            }

            @Override
            public Path getFilePath() {
                return file;
            }
        };
        return () -> modFile;
    }

    /** The files of the loaded mods that were pointed at one, in load order. */
    public List<IModFileInfo> getModFiles() {
        List<IModFileInfo> found = new ArrayList<>();
        for (String modId : mods.keySet()) if (mods.get(modId) != null) found.add(getModFileById(modId));
        return found;
    }
}
