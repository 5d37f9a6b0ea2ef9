// Stand-in for Minecraft's Structure (class_3499) and its Palette: the mod only names the types.
package net.minecraft;

public class class_3499 {
    public static class class_3500 {
    }
}
