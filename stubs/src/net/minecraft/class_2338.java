// Stand-in for Minecraft's BlockPos (class_2338): only what the mod calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(double x, double y, double z) {
        super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338(class_2382 pos) {
        super(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /**
     * Always new; the game reuses this for zero offsets.
     */
    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(this.method_10263() + x, this.method_10264() + y, this.method_10260() + z);
    }
}
