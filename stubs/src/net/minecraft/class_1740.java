// Stand-in for Minecraft's ArmorMaterials (class_1740): only what the mod calls.
package net.minecraft;

public enum class_1740 {
    field_21977 // NETHERITE
}
