// Stand-in for Minecraft's RenderSystem: only what the mod calls; state changes do nothing, render calls run at once.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableAlphaTest() {
    }

    public static void disableAlphaTest() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void color3f(float red, float green, float blue) {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void scalef(float x, float y, float z) {
    }

    // The caller is already on the client thread here, which is the render thread.
    public static void recordRenderCall(RenderCall call) {
        call.execute();
    }
}
