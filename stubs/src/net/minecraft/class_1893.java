// Stand-in for Minecraft's Enchantments (class_1893): only what the mod calls.
package net.minecraft;

public class class_1893 {
    public static final class_1887 field_9105 = new class_1887(); // AQUA_AFFINITY
}
