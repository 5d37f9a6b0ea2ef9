// Stand-in for Minecraft's DebugRenderer (class_863): a mixin target; only the field the mixin shadows.
package net.minecraft;

public class class_863 {
    public final class_870 field_4539 = new class_870();
}
