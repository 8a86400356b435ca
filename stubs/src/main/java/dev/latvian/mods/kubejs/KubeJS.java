/*
 * Stand-in for KubeJS's mod class: finds the plugins named in each mod file's kubejs.plugins.txt, puts
 * their event groups and bindings into a Rhino scope and evaluates <game>/kubejs/startup_scripts/*.js.
 */
package dev.latvian.mods.kubejs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.NativeJavaClass;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforgespi.language.IModFileInfo;

@Mod("kubejs")
public class KubeJS {
    private static final Logger LOGGER = LogManager.getLogger("KubeJS");
    /** Contexts for the startup scripts and the handlers they give, with the game's classes in reach. */
    public static final ContextFactory SCRIPTS = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setApplicationClassLoader(KubeJS.class.getClassLoader());
            return cx;
        }
    };

    public KubeJS(IEventBus bus) throws IOException {
        List<EventGroup> groups = new ArrayList<>();
        Map<String, Object> bindings = new LinkedHashMap<>();
        for (KubeJSPlugin plugin : plugins()) {
            plugin.registerEvents(groups::add);
            plugin.registerBindings(bindings::put);
        }
        try (Context cx = SCRIPTS.enterContext()) {
            Scriptable scope = cx.initStandardObjects();
            for (EventGroup group : groups) {
                Scriptable object = cx.newObject(scope);
                for (EventHandler handler : group.handlers.values()) {
                    ScriptableObject.putProperty(object, handler.name, new LambdaFunction(scope, handler.name, 1,
                            (c, s, thisObj, args) -> {
                                // Each function takes only the handler as its first argument;
                                // KubeJS's own event functions also accept an id before the
                                // handler for targeted events.
                                handler.listen((Function) args[0]);
                                return Undefined.instance;
                            }));
                }
                ScriptableObject.putProperty(scope, group.name, object);
            }
            bindings.forEach((name, value) -> ScriptableObject.putProperty(scope, name,
                    value instanceof Class<?> type ? new NativeJavaClass(scope, type) : Context.javaToJS(value, scope)));
            Path dir = FMLPaths.GAMEDIR.get().resolve("kubejs/startup_scripts");
            if (!Files.isDirectory(dir)) return;
            // Only .js files directly in this folder are run, in file-name order; KubeJS itself
            // also searches subfolders and orders scripts by their priority header.
            try (Stream<Path> files = Files.list(dir)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".js")).sorted().toList()) {
                    try {
                        cx.evaluateString(scope, Files.readString(file), file.getFileName().toString(), 1, null);
                        LOGGER.info("Loaded startup script {}", file.getFileName());
                    } catch (RuntimeException e) {
                        LOGGER.error("Error in startup script {}: {}", file.getFileName(), e.getMessage());
                    }
                }
            }
        }
    }

    /** The plugins named in kubejs.plugins.txt at the root of each loaded mod's file, one class a line. */
    private static List<KubeJSPlugin> plugins() throws IOException {
        List<KubeJSPlugin> plugins = new ArrayList<>();
        for (IModFileInfo mod : ModList.get().getModFiles()) {
            Path list = mod.getFile().findResource("kubejs.plugins.txt");
            if (!Files.isRegularFile(list)) continue;
            // In this stub the whole stripped line is the class name; KubeJS's own loader also
            // allows comments and the ids of mods the plugin needs on the line.
            for (String line : Files.readAllLines(list)) {
                if (line.isBlank()) continue;
                try {
                    plugins.add((KubeJSPlugin) Class.forName(line.strip(), true, KubeJS.class.getClassLoader())
                            .getConstructor().newInstance());
                    LOGGER.info("Found KubeJS plugin {}", line.strip());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    LOGGER.error("Failed loading KubeJS plugin {} from {}", line.strip(), mod.getFile().getFilePath(), e);
                }
            }
        }
        return plugins;
    }
}
