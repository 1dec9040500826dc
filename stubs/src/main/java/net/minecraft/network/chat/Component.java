// Stand-in for Minecraft's text: literal, or translated through assets/<id>/lang/en_us.json of the
// game and of each mod; a key with no text shows as the key.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.*;

import net.fabricmc.loader.impl.LoaderAgent;

public record Component(String text, Object[] args, boolean translated) {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        List<String> ids = new ArrayList<>(LoaderAgent.MOD_IDS);
        ids.add("minecraft");
        for (String id : ids) {
            var in = ClassLoader.getSystemResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (in != null) JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().entrySet()
                    .forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static Component literal(String text) { return new Component(text, new Object[0], false); }
    public static Component empty() { return literal(""); }
    public static Component translatable(String key, Object... args) { return new Component(key, args, true); }

    public String getString() {
        if (!translated) return text;
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) if (shown[i] instanceof Component c) shown[i] = c.getString();
        // Uses String.format, so any format specifier works; Minecraft's translations accept only
        // %s and %n$s placeholders.
        return String.format(LANGUAGE.getOrDefault(text, text), shown);
    }

    @Override public String toString() { return getString(); }
}
