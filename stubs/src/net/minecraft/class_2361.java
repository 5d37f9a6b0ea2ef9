// Stand-in for Minecraft's IdList (class_2361): each added value gets the next id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2361<T> {
    private final List<T> values = new ArrayList<>();

    public void method_10205(T value) {
        this.values.add(value);
    }

    public int method_10204() {
        return this.values.size();
    }

    public int method_10206(T value) {
        return this.values.indexOf(value);
    }
}
