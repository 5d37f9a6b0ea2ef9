// Stand-in for Minecraft's State (class_2688): an owner and its property values; equal when both are.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    abstract S withValues(Map<class_2769<?>, Comparable<?>> values);

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        this.method_11654(property);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>(this.values);
        values.put(property, value);
        return this.withValues(values);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        }
        return (T) this.values.get(property);
    }

    public Collection<class_2769<?>> method_28501() {
        return Collections.unmodifiableCollection(this.values.keySet());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2688 && ((class_2688<?, ?>) o).owner == this.owner && ((class_2688<?, ?>) o).values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.owner, this.values);
    }

    @Override
    public String toString() {
        return this.owner + "" + this.values;
    }
}
