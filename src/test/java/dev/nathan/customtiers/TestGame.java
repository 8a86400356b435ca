package dev.nathan.customtiers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.loader.GameStart;

/** Starts the mod through the stand-in loader on a new game directory, as the game would, and keeps its log. */
final class TestGame {
    static String log = "";

    private TestGame() {
    }

    /** files: path inside the game directory to its text; mods: the other mods loaded, as id or id=jar-or-folder. */
    static Path start(boolean client, Map<String, String> files, String... mods) throws Exception {
        Path dir = Files.createTempDirectory("game");
        for (Map.Entry<String, String> file : files.entrySet()) {
            Path path = dir.resolve(file.getKey());
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.getValue());
        }
        Map<String, Path> loaded = new LinkedHashMap<>();
        for (String mod : mods) {
            String[] parts = mod.split("=", 2);
            loaded.put(parts[0], parts.length > 1 ? Path.of(parts[1]) : null);
        }
        log = capture(() -> GameStart.start(dir, Path.of("target/classes"), client, loaded));
        return dir;
    }

    interface Action {
        void run() throws Exception;
    }

    /** What the game logs while the action runs. */
    static String capture(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }
}
