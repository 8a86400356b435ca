/*
 * Stand-in host: the start. Usage:
 *   java -jar stubs/target/stubs.jar GAME_DIR [--mod MOD_JAR] [--side client|server]
 *        [--mods id[=jar-or-folder],...] [--run CLASS [ARGS...]]
 * Starts the mod jar (default mod/target/custom_tiers.jar) on GAME_DIR with the given other mods
 * loaded, prints the log and what the registries hold under custom_tiers, then runs the main method
 * of CLASS, if given, inside the game.
 */
package standin.host;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || args[0].startsWith("--")) {
            System.err.println("Usage: GAME_DIR [--mod MOD_JAR] [--side client|server] [--mods id[=file],...] [--run CLASS [ARGS...]]");
            System.exit(2);
        }
        Path gameDir = Path.of(args[0]);
        Path modFile = Path.of("mod/target/custom_tiers.jar");
        boolean client = true;
        Map<String, Path> mods = new LinkedHashMap<>();
        String run = null;
        String[] runArgs = new String[0];
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--mod" -> modFile = Path.of(args[++i]);
                case "--side" -> client = !"server".equals(args[++i]);
                case "--mods" -> {
                    for (String mod : args[++i].split(",")) {
                        String[] parts = mod.split("=", 2);
                        if (!parts[0].isBlank()) mods.put(parts[0].trim(), parts.length > 1 ? Path.of(parts[1]) : null);
                    }
                }
                case "--run" -> {
                    run = args[++i];
                    runArgs = Arrays.copyOfRange(args, i + 1, args.length);
                    i = args.length;
                }
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        GameClassLoader loader = GameClassLoader.shared(List.of(modFile), client, run == null ? Set.of() : Set.of(run));
        Thread.currentThread().setContextClassLoader(loader);
        Class.forName("standin.loader.GameStart", true, loader)
                .getMethod("start", Path.class, Path.class, boolean.class, Map.class)
                .invoke(null, gameDir, modFile, client, mods);
        if (run != null) Class.forName(run, true, loader).getMethod("main", String[].class).invoke(null, (Object) runArgs);
    }
}
