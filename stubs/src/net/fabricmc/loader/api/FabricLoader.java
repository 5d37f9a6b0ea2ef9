// Stand-in for the mod loader's FabricLoader: reads every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new HashMap<>();
    private final List<JsonObject> entrypoints = new ArrayList<>();

    private FabricLoader() {
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Only the id and version are read; the real loader also enforces depends
                    // entries and lists built-in mods such as minecraft, which this stub knows
                    // only if a classpath fabric.mod.json names it.
                    this.mods.put(json.get("id").getAsString(), new ModContainer(new ModMetadata(new Version(json.get("version").getAsString()))));
                    if (json.has("entrypoints")) this.entrypoints.add(json.getAsJsonObject("entrypoints"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read fabric.mod.json files", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return this.mods.containsKey(id);
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(this.mods.get(id));
    }

    // The launcher's game directory: the system property fabric.gameDir, else the working directory.
    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject modEntrypoints : this.entrypoints) {
            if (!modEntrypoints.has(key)) continue;
            for (JsonElement name : modEntrypoints.getAsJsonArray(key)) {
                try {
                    // Entries must be plain class names; the real loader also accepts adapter
                    // objects and Class::member references.
                    result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not create entrypoint " + name, e);
                }
            }
        }
        return result;
    }
}
