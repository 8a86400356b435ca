package standin;

import java.util.List;
import java.util.Set;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.host.GameClassLoader;

/**
 * Makes the game's class loader the context class loader before tests are found, so test classes in
 * the mod's packages load through it and see the classes as Mixin transformed them.
 */
public class GameLoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(GameClassLoader.shared(List.of(), true, Set.of()));
    }
}
