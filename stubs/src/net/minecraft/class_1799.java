// Stand-in for Minecraft's ItemStack (class_1799): only what the mod calls.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return this.item;
    }

    // Nothing reads enchantments here.
    public void method_7978(class_1887 enchantment, int level) {
    }
}
