// Stand-in for Minecraft's GameOptions (class_315): only what the mod calls.
package net.minecraft;

public class class_315 {
    public boolean field_1842;

    // No background opacity setting here, so the caller's fallback colour is used.
    public int method_19344(int fallbackColor) {
        return fallbackColor;
    }
}
