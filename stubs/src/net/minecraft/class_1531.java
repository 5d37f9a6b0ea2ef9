// Stand-in for Minecraft's ArmorStandEntity (class_1531): made at a position; it has no entity type here.
package net.minecraft;

public class class_1531 extends class_1297 {
    public class_1531(class_1937 world, double x, double y, double z) {
        super(null, world);
        this.method_5808(x, y, z, 0, 0);
    }
}
