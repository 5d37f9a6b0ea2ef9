// Stand-in for Minecraft's Item (class_1792): the mod only names and compares items.
package net.minecraft;

public class class_1792 {
}
