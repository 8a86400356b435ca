/* Stand-in for NeoForge's IModFile: a mod's jar or folder. */
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** The path of a file inside the mod file; it may not exist. */
    Path findResource(String... pathName);

    Path getFilePath();
}
