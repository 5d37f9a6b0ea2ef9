// Stand-in for Minecraft's CompoundTag (class_2487): named values in a map; a missing or mistyped value reads as 0 or empty.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public void method_10549(String key, double value) {
        this.values.put(key, value);
    }

    public void method_10548(String key, float value) {
        this.values.put(key, value);
    }

    public void method_10566(String key, class_2520 tag) {
        this.values.put(key, tag);
    }

    public int method_10550(String key) {
        return this.number(key).intValue();
    }

    public double method_10574(String key) {
        return this.number(key).doubleValue();
    }

    public float method_10583(String key) {
        return this.number(key).floatValue();
    }

    private Number number(String key) {
        Object value = this.values.get(key);
        return value instanceof Number ? (Number) value : 0;
    }

    public boolean method_10545(String key) {
        return this.values.containsKey(key);
    }

    public class_2487 method_10562(String key) {
        Object value = this.values.get(key);
        return value instanceof class_2487 ? (class_2487) value : new class_2487();
    }

    /**
     * The type is ignored; the game gives an empty list when a non-empty list holds another
     * element type.
     */
    public class_2499 method_10554(String key, int type) {
        Object value = this.values.get(key);
        return value instanceof class_2499 ? (class_2499) value : new class_2499();
    }
}
