// Stand-in for Minecraft's BlockBox (class_3341): the mod only names the type.
package net.minecraft;

public class class_3341 {
}
