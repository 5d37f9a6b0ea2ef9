// Stand-in for Minecraft's ChunkGenerator (class_2794): the mod only names the type.
package net.minecraft;

public class class_2794 {
}
