// Stand-in for Minecraft's Registry (class_2378): ids by entry and back; an unknown item is "air".
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    public static final class_2378<class_1792> field_11142 = new class_2378<>(new class_2960("air"));

    static {
        // The game fills its registries at start; here loading the item constants registers them.
        class_1802.bootstrap();
    }

    final Map<T, class_2960> ids = new HashMap<>();
    private final class_2960 defaultId;

    private class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public class_2960 method_10221(T entry) {
        return this.ids.getOrDefault(entry, this.defaultId);
    }

    // Null when nothing has that id.
    public T method_10223(class_2960 id) {
        return this.ids.entrySet().stream().filter(e -> e.getValue().equals(id)).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
