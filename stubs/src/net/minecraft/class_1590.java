// Stand-in for Minecraft's ZombifiedPiglinEntity (class_1590): a plain mob.
package net.minecraft;

public class class_1590 extends class_1308 {
    // No entity type here.
    public class_1590(class_1937 world) {
        super(null, world);
    }
}
