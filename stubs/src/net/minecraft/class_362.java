// Stand-in for Minecraft's AbstractParentElement (class_362): keeps the focused child.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_362 extends class_332 implements class_4069 {
    @Nullable
    private class_364 focused;

    @Override
    @Nullable
    public class_364 method_25399() {
        return this.focused;
    }

    @Override
    public void method_25395(@Nullable class_364 focused) {
        this.focused = focused;
    }
}
