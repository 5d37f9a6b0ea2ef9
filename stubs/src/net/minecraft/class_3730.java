// Stand-in for Minecraft's SpawnReason (class_3730): only what the mod calls.
package net.minecraft;

public enum class_3730 {
    field_16472 // CHUNK_GENERATION
}
