// Stand-in for Minecraft's WeightedPicker (class_3549): only what the mod calls.
package net.minecraft;

import java.util.List;
import java.util.Random;

public class class_3549 {
    public static int method_15445(List<? extends class_3550> entries) {
        return entries.stream().mapToInt(entry -> entry.weight).sum();
    }

    // Each entry is picked with a chance of its weight over the sum; the sum must be positive.
    public static <T extends class_3550> T method_15446(Random random, List<T> entries) {
        int left = random.nextInt(method_15445(entries));
        for (T entry : entries) {
            left -= entry.weight;
            if (left < 0) return entry;
        }
        throw new IllegalStateException();
    }

    public static class class_3550 {
        final int weight;

        public class_3550(int weight) {
            this.weight = weight;
        }
    }
}
