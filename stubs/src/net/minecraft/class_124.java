// Stand-in for Minecraft's Formatting (class_124): only the constants the mod uses, in the game's order.
package net.minecraft;

public enum class_124 {
    field_1065, // gold
    field_1080, // gray
    field_1063, // dark gray
    field_1078, // blue
    field_1060, // green
    field_1075, // aqua
    field_1061, // red
    field_1054, // yellow
    field_1068, // white
    field_1067, // bold
    field_1073, // underline
    field_1056 // italic
}
