// Stand-in for Minecraft's MatrixStack (class_4587): nothing is transformed here.
package net.minecraft;

public class class_4587 {
}
