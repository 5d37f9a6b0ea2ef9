// Stand-in for Minecraft's LevelStorage (class_32) and its Session: the mod only names the types.
package net.minecraft;

public class class_32 {
    public static class class_5143 {
    }
}
