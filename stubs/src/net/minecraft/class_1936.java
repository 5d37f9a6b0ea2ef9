// Stand-in for Minecraft's WorldAccess (class_1936): only what the mod calls.
package net.minecraft;

import java.util.Random;

public interface class_1936 extends class_1924, class_4538, class_1945 {
    Random method_8409();

    class_1937 method_8410();

    class_1266 method_8404(class_2338 pos);

    int method_24853();
}
