// Stand-in for Minecraft's MinecraftClientGame (class_3799): only what the mod calls.
package net.minecraft;

public class class_3799 {
    public void method_16688() {
    }
}
