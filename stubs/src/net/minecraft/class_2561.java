// Stand-in for Minecraft's Text (class_2561): only what the mod calls.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_2561 method_30163(String string) {
        return new class_2585(string);
    }
}
