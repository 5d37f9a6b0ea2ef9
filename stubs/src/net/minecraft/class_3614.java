// Stand-in for Minecraft's Material (class_3614): only whether it blocks movement.
package net.minecraft;

public class class_3614 {
    public static final class_3614 field_15932 = new class_3614(true); // WOOD

    private final boolean blocksMovement;

    public class_3614(boolean blocksMovement) {
        this.blocksMovement = blocksMovement;
    }

    public boolean method_15801() {
        return this.blocksMovement;
    }
}
