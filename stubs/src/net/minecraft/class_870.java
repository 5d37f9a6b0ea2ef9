// Stand-in for Minecraft's StructureDebugRenderer (class_870): a type only.
package net.minecraft;

public class class_870 {
}
