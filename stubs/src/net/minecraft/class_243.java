// Stand-in for Minecraft's Vec3d (class_243): only what the mod calls.
package net.minecraft;

import java.util.Objects;

public class class_243 {
    private final double x;
    private final double y;
    private final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_243 method_24954(class_2382 pos) {
        return new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.x + x, this.y + y, this.z + z);
    }

    public double method_10216() {
        return this.x;
    }

    public double method_10214() {
        return this.y;
    }

    public double method_10215() {
        return this.z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_243)) return false;
        class_243 other = (class_243) o;
        // Compares with ==, so NaN never equals itself and -0.0 equals 0.0; the game uses
        // Double.compare.
        return this.x == other.x && this.y == other.y && this.z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.x, this.y, this.z);
    }
}
