// Stand-in for Minecraft's ServerWorldAccess (class_5281): only what the mod and the lake feature call.
package net.minecraft;

public interface class_5281 extends class_1922 {
    int method_8624(class_2902.class_2903 type, int x, int z);

    int method_24853();

    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
