// Stand-in for Minecraft's SpawnHelper (class_1948): only what the mod calls.
package net.minecraft;

public class class_1948 {
    // The top of the column.
    public static class_2338 method_8658(class_1937 world, class_1299<?> type, int x, int z) {
        return new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
    }

    public static boolean method_8660(class_1317.class_1319 location, class_1937 world, class_2338 pos, class_1299<?> type) {
        return true;
    }
}
