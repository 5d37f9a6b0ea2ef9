// Stand-in for Minecraft's ParentElement (class_4069): only what the mod calls, plus dispatch to children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface class_4069 extends class_364 {

    List<? extends class_364> method_25396();

    @Nullable
    class_364 method_25399();

    void method_25395(@Nullable class_364 focused);

    // Children may be rebuilt by a click handler, so every loop walks a copy.
    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(this.method_25396())) {
            if (child.method_25402(mouseX, mouseY, button)) {
                this.method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double amount) {
        for (class_364 child : new ArrayList<>(this.method_25396())) {
            // Minecraft offers the scroll only to the first hovered child; here each hovered child
            // is tried in turn until one takes it.
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, amount)) return true;
        }
        return false;
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        class_364 focused = this.method_25399();
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        class_364 focused = this.method_25399();
        return focused != null && focused.method_25400(chr, modifiers);
    }
}
