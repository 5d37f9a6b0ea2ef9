// Stand-in for Minecraft's EntityData (class_1315): the mod only passes it on.
package net.minecraft;

public interface class_1315 {
}
