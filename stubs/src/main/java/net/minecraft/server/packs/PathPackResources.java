/* Stand-in for Minecraft's PathPackResources: a pack read from a folder. */
package net.minecraft.server.packs;

import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;

public class PathPackResources {
    private final Path root;

    public PathPackResources(Path root) {
        this.root = root;
    }

    /** A file of the pack, as a path into its folder. */
    public Path getRootResource(String... elements) {
        Path path = root;
        for (String element : elements) path = path.resolve(element);
        return path;
    }

    public record PathResourcesSupplier(Path content) implements Pack.ResourcesSupplier {
        @Override
        public PathPackResources openPrimary(PackLocationInfo location) {
            return new PathPackResources(content);
        }
    }
}
