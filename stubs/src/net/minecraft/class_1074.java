// Stand-in for Minecraft's I18n (class_1074): English from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_1074 {
    private static final String[] NAMESPACES = {"minecraft", "speedrunigt", "pelbebex"};
    private static Map<String, String> translations;

    public static String method_4662(String key, Object... args) {
        String pattern = translations().get(key);
        if (pattern == null) return key;
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_5348 ? ((class_5348) args[i]).getString() : String.valueOf(args[i]);
        }
        // Arguments are passed as strings, so %d in a language file is read as %s.
        try {
            return String.format(pattern.replace("%d", "%s").replace("$d", "$s"), strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> map = new HashMap<>();
            try {
                for (String namespace : NAMESPACES) {
                    Enumeration<URL> urls = class_1074.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            map.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            translations = map;
        }
        return translations;
    }
}
