// Stand-in for Minecraft's ClientBuiltinResourcePackProvider (class_1066): only what the mod calls.
package net.minecraft;

public class class_1066 {
    public void method_4642() {
    }
}
