// Stand-in for Minecraft's BooleanProperty (class_2746): only what the mod calls; the name is not kept here.
package net.minecraft;

import java.util.Arrays;

public class class_2746 extends class_2769<Boolean> {
    private class_2746() {
        super(Arrays.asList(true, false));
    }

    public static class_2746 method_11825(String name) {
        return new class_2746();
    }
}
