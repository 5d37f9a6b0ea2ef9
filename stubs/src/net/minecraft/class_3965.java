// Stand-in for Minecraft's BlockHitResult (class_3965): a hit result of the given type.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_3965(class_240 type) {
        super(type);
    }
}
