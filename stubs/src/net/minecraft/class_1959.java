// Stand-in for Minecraft's Biome (class_1959): spawn lists per group, empty until filled.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1959 {
    private final Map<class_1311, List<class_1964>> spawns = new EnumMap<>(class_1311.class);

    public List<class_1964> method_8700(class_1311 group) {
        return this.spawns.computeIfAbsent(group, g -> new ArrayList<>());
    }

    public static class class_1964 extends class_3549.class_3550 {
        public final class_1299<?> field_9389;
        public final int field_9388;
        public final int field_9387;

        public class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
            super(weight);
            this.field_9389 = type;
            this.field_9388 = minGroupSize;
            this.field_9387 = maxGroupSize;
        }
    }
}
