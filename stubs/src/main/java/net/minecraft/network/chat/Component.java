/* Stand-in for Minecraft's text components: a literal text or a translation key with its arguments. */
package net.minecraft.network.chat;

import java.util.List;

public record Component(String text, String key, List<Object> args) {
    public static Component literal(String text) {
        return new Component(text, null, List.of());
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, List.of(args));
    }

    /** The literal text, or the key with its arguments, since the stand-in has no language files. */
    public String getString() {
        return text != null ? text : args.isEmpty() ? key : key + args;
    }
}
