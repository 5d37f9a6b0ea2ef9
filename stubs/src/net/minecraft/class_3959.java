// Stand-in for Minecraft's RayTraceContext (class_3959): only what the mod calls; nothing reads its parts here.
package net.minecraft;

public class class_3959 {
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
    }

    public enum class_3960 {
        field_17559 // OUTLINE
    }

    public enum class_242 {
        field_1347 // ANY
    }
}
