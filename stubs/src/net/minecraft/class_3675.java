// Stand-in for Minecraft's InputUtil (class_3675): only what the mod calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    // No real keyboard here: whoever drives the client says which keys are held, as with Shift.
    public static final Set<Integer> heldKeys = new HashSet<>();

    public static boolean method_15987(long window, int keyCode) {
        return heldKeys.contains(keyCode);
    }
}
