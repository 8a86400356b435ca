/*
 * Stand-in host: reads the mod's META-INF/neoforge.mods.toml, as NeoForge's loader does: its id, its
 * mixin configs and the mods it orders itself BEFORE, which are constructed after it.
 */
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

public record ModsToml(String modId, List<String> mixinConfigs, List<String> before) {
    public static ModsToml read(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml in the mod file");
            Config toml = new TomlParser().parse(in);
            List<Config> mods = toml.get("mods");
            List<Config> mixins = toml.getOrElse("mixins", List.of());
            String modId = mods.get(0).get("modId");
            List<Config> dependencies = toml.getOrElse(List.of("dependencies", modId), List.of());
            return new ModsToml(modId, mixins.stream().map(m -> (String) m.get("config")).toList(), dependencies.stream()
                    .filter(d -> "BEFORE".equals(d.get("ordering"))).map(d -> (String) d.get("modId")).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
