// Stand-in for Minecraft's Tag (class_2520), the NBT tag: only what the mod calls.
package net.minecraft;

public interface class_2520 {
    byte method_10711();
}
