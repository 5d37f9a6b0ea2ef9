// Stand-in for Minecraft's WorldView (class_4538): only what the mod calls.
package net.minecraft;

public interface class_4538 extends class_1941, class_1922 {
    int method_8624(class_2902.class_2903 type, int x, int z);

    class_1959 method_23753(class_2338 pos);

    class_2874 method_8597();
}
