// Stand-in for Minecraft's PathNodeType (class_7): only the node type the mod returns.
package net.minecraft;

public enum class_7 {
    field_22 // BLOCKED
}
