// Stand-in for Minecraft's RegistryKey (class_5321): compared by identity only.
package net.minecraft;

public final class class_5321<T> {
}
