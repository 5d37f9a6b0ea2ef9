// Stand-in for Minecraft's DefaultSkinHelper (class_1068): only what the mod calls.
package net.minecraft;

public class class_1068 {
    private static final class_2960 TEXTURE = new class_2960("textures/entity/steve.png");

    public static class_2960 method_4649() {
        return TEXTURE;
    }
}
