// Stand-in for Minecraft's GameRules (class_1928): the rules registered with method_8359, each with its value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    private final Map<class_4313<?>, Object> rules = new HashMap<>();

    public static <T> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        return new class_4313<>(name, type);
    }

    // A rule is made at its default on first use, so every instance has every registered rule.
    @SuppressWarnings("unchecked")
    public <T> T method_20746(class_4313<T> key) {
        return (T) this.rules.computeIfAbsent(key, k -> k.type.factory.get());
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return this.method_20746(key).value;
    }

    // The rules used so far with their values, for the example host.
    @Override
    public String toString() {
        return this.rules.toString();
    }

    public static final class class_4313<T> {
        private final String name;
        private final class_4314<T> type;

        private class_4313(String name, class_4314<T> type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public static class class_4314<T> {
        private final Supplier<T> factory;

        private class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public static class class_4310 {
        private boolean value;

        private class_4310(boolean value) {
            this.value = value;
        }

        public static class_4314<class_4310> method_20759(boolean defaultValue) {
            return new class_4314<>(() -> new class_4310(defaultValue));
        }

        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public enum class_5198 {
        field_24100 // MISC
    }
}
