// Stand-in for Minecraft's BlockState (class_2680): a block and its property values; equal when both are.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return this.block;
    }

    public class_3614 method_26207() {
        return this.block.material;
    }

    /**
     * A missing property is added and any value kept; the game throws instead.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>(this.values);
        values.put(property, value);
        return new class_2680(this.block, values);
    }

    /**
     * Null for a missing property, where the game throws.
     */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return (T) this.values.get(property);
    }

    public Collection<class_2769<?>> method_28501() {
        return this.values.keySet();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 && ((class_2680) o).block == this.block && ((class_2680) o).values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.block, this.values);
    }
}
