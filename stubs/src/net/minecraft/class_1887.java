// Stand-in for Minecraft's Enchantment (class_1887): the mod only passes it on.
package net.minecraft;

public class class_1887 {
}
