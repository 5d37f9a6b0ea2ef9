// Stand-in for Minecraft's SpawnRestriction (class_1317): only what the mod calls; every spawn is allowed, so no
// location is needed.
package net.minecraft;

import java.util.Random;

public class class_1317 {
    public static class_1319 method_6159(class_1299<?> type) {
        return null;
    }

    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_1937 world, class_3730 reason, class_2338 pos, Random random) {
        return true;
    }

    public enum class_1319 {
    }
}
