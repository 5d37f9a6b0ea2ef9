// Stand-in for Minecraft's ResourceManager (class_3300): the mod only names the type.
package net.minecraft;

public interface class_3300 {
}
