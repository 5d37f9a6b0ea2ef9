// Stand-in for Minecraft's Vec3i (class_2382): only what the mod calls.
package net.minecraft;

public class class_2382 {
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return this.x;
    }

    public int method_10264() {
        return this.y;
    }

    public int method_10260() {
        return this.z;
    }

    public boolean method_19771(class_2382 other, double distance) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    // instanceof, not the class: a BlockPos equals a Vec3i at the same coordinates.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2382)) return false;
        class_2382 other = (class_2382) o;
        return this.x == other.x && this.y == other.y && this.z == other.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }
}
