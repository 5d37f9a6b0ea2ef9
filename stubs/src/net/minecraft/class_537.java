// Stand-in for Minecraft's SpectatorMenuCommand (class_537): only what the mod implements.
package net.minecraft;

public interface class_537 {
    void method_2783(class_531 menu);

    class_2561 method_16892();

    void method_2784(class_4587 matrices, float tickDelta, int alpha);

    boolean method_16893();
}
