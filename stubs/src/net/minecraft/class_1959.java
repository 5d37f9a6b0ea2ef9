// Stand-in for Minecraft's Biome (class_1959): one spawn list, empty until filled, as the mod only asks for creatures.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1959 {
    private final List<class_1964> spawns = new ArrayList<>();

    public List<class_1964> method_8700(class_1311 group) {
        return this.spawns;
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
