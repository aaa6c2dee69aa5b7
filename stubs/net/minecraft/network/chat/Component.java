// Stand-in for Minecraft's Component: literal or translated text, resolved through a language table.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** Filled by the game from the mod's lang file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null, null);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(null, key, args);
    }

    /** A key missing from the table shows as the key itself. */
    public String text() {
        if (key == null) {
            return literal;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.text() : arg).toArray();
        // Minecraft's translations parse only %s, %n$s and %%, while String.format also reads
        // other specifiers.
        return String.format(LANGUAGE.getOrDefault(key, key), shown);
    }
}
