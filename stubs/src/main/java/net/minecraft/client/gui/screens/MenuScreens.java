/*
 * Stand-in for Minecraft's MenuScreens: the screen bound to each menu type, and opening the screen of a
 * menu as the client does when the server opens one (the stand-in is handed the menu, not a packet).
 */
package net.minecraft.client.gui.screens;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    @FunctionalInterface
    public interface ScreenConstructor<T, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    private MenuScreens() {
    }

    /** What RegisterMenuScreensEvent binds. */
    public static void register(MenuType<?> type, ScreenConstructor<?, ?> constructor) {
        SCREENS.put(type, constructor);
    }

    /** The screen made for the menu by its type's constructor, initialised as on opening; null for a type without one. */
    @SuppressWarnings("unchecked")
    public static Screen create(MenuType<?> type, Object menu, Inventory inventory, Component title) {
        ScreenConstructor<Object, ?> constructor = (ScreenConstructor<Object, ?>) SCREENS.get(type);
        if (constructor == null) return null;
        Screen screen = constructor.create(menu, inventory, title);
        screen.init();
        return screen;
    }
}
