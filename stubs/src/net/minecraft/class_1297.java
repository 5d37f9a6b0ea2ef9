// Stand-in for Minecraft's Entity (class_1297): only what the mod calls; it keeps the position, angles and world it is given.
package net.minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class class_1297 {
    protected static final Logger field_5955 = LogManager.getLogger();

    public class_1937 field_6002;
    public float field_6031;
    public float field_5965;
    private final class_1299<?> type;
    private class_243 pos = new class_243(0, 0, 0);
    private class_2561 customName;
    boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
    }

    public class_2338 method_24515() {
        return new class_2338(this.pos.method_10216(), this.pos.method_10214(), this.pos.method_10215());
    }

    public class_243 method_19538() {
        return this.pos;
    }

    public double method_23318() {
        return this.pos.method_10214();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.pos = new class_243(x, y, z);
        this.field_6031 = yaw;
        this.field_5965 = pitch;
    }

    // Nothing moves on its own here; subclasses may act each tick of their world.
    public void method_5773() {
    }

    // The world drops it at its next tick.
    public void method_5650() {
        this.removed = true;
    }

    // Name tags are not shown here; the example host prints the name.
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public class_2561 method_5797() {
        return this.customName;
    }

    public void method_5880(boolean visible) {
    }

    public class_1299<?> method_5864() {
        return this.type;
    }

    // The head turns with the body here.
    public float method_5791() {
        return this.field_6031;
    }
}
