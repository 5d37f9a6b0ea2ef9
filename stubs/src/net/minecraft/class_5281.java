// Stand-in for Minecraft's ServerWorldAccess (class_5281): only what the mod calls.
package net.minecraft;

public interface class_5281 extends class_1936 {
    long method_8412();
}
