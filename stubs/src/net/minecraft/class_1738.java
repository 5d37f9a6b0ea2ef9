// Stand-in for Minecraft's ArmorItem (class_1738): no armor item exists here, so it has no material.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1740 method_7686() {
        return null;
    }
}
