// Stand-in for Minecraft's ArmorMaterial (class_1741): the mod only compares it.
package net.minecraft;

public interface class_1741 {
}
