/*
 * Stand-in host: the game's class loader. The mod's and the stand-ins' classes are defined here,
 * child-first, from the bytes Mixin's transformer returns; everything else (the JDK, Mixin, ASM, the
 * event bus, JUnit, this glue) comes from the parent. One loader serves the whole JVM, since Mixin
 * allows one transformer per JVM.
 */
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends URLClassLoader {
    private static final String[] GAME_PACKAGES = {
            "dev.nathan.customtiers.", "net.minecraft.", "net.neoforged.", "net.p3pp3rf1y.", "mekanism.", "com.simibubi.",
            "net.createmod.", "dev.engine_room.", "net.yxiao233.", "dev.latvian.", "standin.loader."
    };
    private static final String[] HOST_PACKAGES = {"net.neoforged.bus.", "dev.nathan.customtiers.mixin."};
    private static GameClassLoader shared;

    static {
        registerAsParallelCapable();
    }

    private final Set<String> ownClasses;
    private IMixinTransformer transformer;

    private GameClassLoader(URL[] urls, Set<String> ownClasses) {
        super(urls, GameClassLoader.class.getClassLoader());
        this.ownClasses = ownClasses;
    }

    /**
     * The loader of this JVM, made on the first call over the given mod files: Mixin boots then with
     * the mixin configs the mod's neoforge.mods.toml names, for the given side. ownClasses are user
     * classes that run inside the game, as the mod's classes do.
     */
    public static synchronized GameClassLoader shared(List<Path> modFiles, boolean client, Set<String> ownClasses) {
        if (shared == null) {
            List<URL> urls = new ArrayList<>();
            for (Path file : modFiles) {
                try {
                    urls.add(file.toUri().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalArgumentException(file.toString(), e);
                }
            }
            shared = new GameClassLoader(urls.toArray(URL[]::new), ownClasses);
            shared.transformer = MixinHost.boot(shared, ModsToml.read(shared).mixinConfigs(), client);
        }
        return shared;
    }

    private boolean isGameClass(String name) {
        for (String prefix : HOST_PACKAGES) if (name.startsWith(prefix)) return false;
        for (String prefix : GAME_PACKAGES) if (name.startsWith(prefix)) return true;
        for (String own : ownClasses) if (name.equals(own) || name.startsWith(own + "$")) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }
}
