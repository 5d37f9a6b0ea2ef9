// Stand-in for Minecraft's Blocks (class_2246): lava, and air for empty positions.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(new class_4970.class_2251(new class_3614(false))); // AIR
    public static final class_2248 field_10164 = new class_2248(new class_4970.class_2251(new class_3614(false))); // LAVA
}
