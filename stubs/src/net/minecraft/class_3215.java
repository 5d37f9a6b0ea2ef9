// Stand-in for Minecraft's ServerChunkManager (class_3215): only its chunk generator.
package net.minecraft;

public class class_3215 {
    private final class_2794 generator = new class_2794();

    public class_2794 method_12129() {
        return this.generator;
    }
}
