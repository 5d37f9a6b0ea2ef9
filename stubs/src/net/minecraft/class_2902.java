// Stand-in for Minecraft's Heightmap (class_2902): only what the mod calls.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203 // MOTION_BLOCKING_NO_LEAVES
    }
}
