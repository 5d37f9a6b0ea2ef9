// Stand-in for Minecraft's EntityType (class_1299): the four farm animals the mod names, made as plain mobs.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1308> field_6085 = mob(0.9F, 1.4F); // COW
    public static final class_1299<class_1308> field_6093 = mob(0.9F, 0.9F); // PIG
    public static final class_1299<class_1308> field_6115 = mob(0.9F, 1.3F); // SHEEP
    public static final class_1299<class_1308> field_6132 = mob(0.4F, 0.7F); // CHICKEN

    private final BiFunction<class_1299<T>, class_1937, T> factory;
    private final float width;
    private final float height;

    public class_1299(BiFunction<class_1299<T>, class_1937, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static class_1299<class_1308> mob(float width, float height) {
        return new class_1299<>((type, world) -> new class_1308(type, world) {
        }, width, height);
    }

    public T method_5883(class_1937 world) {
        return this.factory.apply(this, world);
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
