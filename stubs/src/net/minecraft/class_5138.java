// Stand-in for Minecraft's StructureAccessor (class_5138): the mod only names the type.
package net.minecraft;

public class class_5138 {
}
