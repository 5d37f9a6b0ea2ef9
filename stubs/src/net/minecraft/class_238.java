// Stand-in for Minecraft's Box (class_238): only what the mod calls.
package net.minecraft;

public class class_238 {
    private final double[] bounds;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.bounds = new double[]{x1, y1, z1, x2, y2, z2};
    }

    public class_238(class_2338 from, class_2338 to) {
        this(from.method_10263(), from.method_10264(), from.method_10260(), to.method_10263(), to.method_10264(), to.method_10260());
    }

    // A box of that size centred on the origin.
    public static class_238 method_30048(double x, double y, double z) {
        return new class_238(-x / 2, -y / 2, -z / 2, x / 2, y / 2, z / 2);
    }

    // Lower bounds inclusive, upper bounds exclusive.
    public boolean method_1008(double x, double y, double z) {
        return x >= this.bounds[0] && x < this.bounds[3] && y >= this.bounds[1] && y < this.bounds[4] && z >= this.bounds[2] && z < this.bounds[5];
    }
}
