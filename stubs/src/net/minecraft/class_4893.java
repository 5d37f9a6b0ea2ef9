// Stand-in for Minecraft's TickableElement (class_4893): only what the mod calls.
package net.minecraft;

public interface class_4893 {
    void method_25393();
}
