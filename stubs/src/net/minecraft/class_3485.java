// Stand-in for Minecraft's StructureManager (class_3485): the mod only names the type.
package net.minecraft;

public class class_3485 {
}
