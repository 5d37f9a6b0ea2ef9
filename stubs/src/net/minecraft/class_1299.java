// Stand-in for Minecraft's EntityType (class_1299): the four farm animals the mod names, made as plain mobs.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> field_6085 = new class_1299<>(0.9F, 1.4F); // COW
    public static final class_1299<class_1308> field_6093 = new class_1299<>(0.9F, 0.9F); // PIG
    public static final class_1299<class_1308> field_6115 = new class_1299<>(0.9F, 1.3F); // SHEEP
    public static final class_1299<class_1308> field_6132 = new class_1299<>(0.4F, 0.7F); // CHICKEN

    private final float width;
    private final float height;

    private class_1299(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world) {
        return (T) new class_1308(this, world) {
        };
    }

    public boolean method_5896() {
        return true;
    }

    public float method_17685() {
        return this.width;
    }

    // Width-wide and height-tall, standing on the given point.
    public class_238 method_17683(double x, double y, double z) {
        return new class_238(x - this.width / 2, y, z - this.width / 2, x + this.width / 2, y + this.height, z + this.width / 2);
    }
}
