// Stand-in for Minecraft's ItemConvertible (class_1935): only what the stand-in's ItemStack needs.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
