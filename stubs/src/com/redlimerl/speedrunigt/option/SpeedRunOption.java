// Stand-in for the timer mod's SpeedRunOption: only what this mod calls.
package com.redlimerl.speedrunigt.option;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class SpeedRunOption {
    private static Properties values;

    private static Path getFile() {
        return FabricLoader.getInstance().getGameDir().resolve("speedrunigt").resolve("options.properties");
    }

    private static synchronized Properties getValues() {
        if (values == null) {
            values = new Properties();
            Path file = getFile();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    values.load(reader);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getOption(OptionArgument<T> option) {
        String value = getValues().getProperty(option.getID());
        T def = option.getDefaultValue();
        if (value == null) return def;
        if (def instanceof Boolean) return (T) Boolean.valueOf(value);
        if (def instanceof Float) return (T) Float.valueOf(value);
        return (T) value;
    }

    public static synchronized <T> void setOption(OptionArgument<T> option, T value) {
        getValues().setProperty(option.getID(), String.valueOf(value));
        Path file = getFile();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                values.store(writer, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
