// Stand-in for Minecraft's LevelInfo (class_1940): the mod only names the type.
package net.minecraft;

public class class_1940 {
}
