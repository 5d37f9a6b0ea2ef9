// Stand-in for Minecraft's SoundEvents (class_3417): only the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15015 = new class_3414();
    public static final class_3414 field_15195 = new class_3414();
}
