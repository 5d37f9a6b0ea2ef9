// Stand-in for Minecraft's PersistentStateManager (class_26): one state per key, made on first request, never saved.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Supplier<T> factory, String key) {
        return (T) this.states.computeIfAbsent(key, k -> factory.get());
    }
}
