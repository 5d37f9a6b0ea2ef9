// Stand-in for Minecraft's I18n (class_1074): English from the assets/<namespace>/lang/en_us.json files on the classpath.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_1074 {
    private static final String[] NAMESPACES = {"minecraft", "speedrunigt", "pelbebex"};
    private static Map<String, String> translations;

    // A text argument formats as its string (class_2554.toString).
    public static String method_4662(String key, Object... args) {
        String pattern = translations().get(key);
        return pattern == null ? key : String.format(pattern, args);
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> map = new HashMap<>();
            for (String namespace : NAMESPACES) {
                // A namespace with no en_us.json on the classpath throws here, since the stream is
                // null, while the game just skips absent language files.
                try (Reader reader = new InputStreamReader(class_1074.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
                    map.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            translations = map;
        }
        return translations;
    }
}
