// Stand-in for Minecraft's Block (class_2248): only what the mod calls; its states come from method_9515's properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    public static final class_2361<class_2680> field_10651 = new class_2361<>();
    protected final class_2689<class_2248, class_2680> field_10647;
    final class_3614 material;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        this.material = settings.material;
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        this.method_9515(builder);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : builder.properties) values.put(property, property.values.get(0));
        // Only the default state is built; the game builds a state for every combination of
        // property values.
        this.field_10647 = new class_2689<>(new class_2680(this, values));
        this.method_9590(this.field_10647.method_11664());
    }

    public class_2680 method_9564() {
        return this.defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }
}
