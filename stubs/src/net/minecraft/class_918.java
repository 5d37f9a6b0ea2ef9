// Stand-in for Minecraft's ItemRenderer (class_918): drawing does nothing.
package net.minecraft;

public class class_918 {
    public void method_4010(class_1799 stack, int x, int y) {
    }
}
