// Stand-in for Minecraft's MobEntity (class_1308): only what the mod calls; every spawn check passes.
package net.minecraft;

public abstract class class_1308 extends class_1297 {
    protected class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_5979(class_1937 world, class_3730 reason) {
        return true;
    }

    public boolean method_5957(class_1937 world) {
        return true;
    }

    public class_1315 method_5943(class_1937 world, class_1266 difficulty, class_3730 reason, class_1315 data, class_2487 tag) {
        return data;
    }
}
