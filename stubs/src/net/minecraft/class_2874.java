// Stand-in for Minecraft's DimensionType (class_2874): one instance per vanilla dimension, named in plain words.
package net.minecraft;

public final class class_2874 {
    public static final class_2874 OVERWORLD = new class_2874();
    public static final class_2874 THE_NETHER = new class_2874();
    public static final class_2874 THE_END = new class_2874();

    private class_2874() {
    }
}
