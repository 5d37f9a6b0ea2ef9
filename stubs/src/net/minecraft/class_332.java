// Stand-in for Minecraft's DrawableHelper (class_332): fills and textures draw nothing; text goes to the text renderer.
package net.minecraft;

public abstract class class_332 {
    public static final class_2960 field_22737 = new class_2960("textures/gui/icons.png");

    private int zOffset;

    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
    }

    public static void method_25293(class_4587 matrices, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_25302(class_4587 matrices, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25304(int zOffset) {
        this.zOffset = zOffset;
    }

    public int method_25305() {
        return this.zOffset;
    }

    public static void method_27534(class_4587 matrices, class_327 textRenderer, class_5348 text, int centerX, int y, int color) {
        // Minecraft draws centred text with a shadow; this stub makes a plain draw, so only the
        // text and position are kept.
        textRenderer.method_27517(matrices, text, (float) (centerX - textRenderer.method_27525(text) / 2), (float) y, color);
    }

    public static void method_27535(class_4587 matrices, class_327 textRenderer, class_5348 text, int x, int y, int color) {
        textRenderer.method_27517(matrices, text, (float) x, (float) y, color);
    }
}
