// Stand-in for Minecraft's ToastManager (class_374): keeps shown toasts; the example host draws them.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_374 {
    private final Map<class_368, Long> toasts = new LinkedHashMap<>();

    public synchronized void method_1999(class_368 toast) {
        this.toasts.put(toast, class_156.method_658());
    }

    // Each toast is drawn with the time since it was added; one that answers HIDE is dropped.
    public synchronized void draw(class_4587 matrices) {
        Iterator<Map.Entry<class_368, Long>> iterator = this.toasts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_368, Long> entry = iterator.next();
            if (entry.getKey().method_1986(matrices, this, class_156.method_658() - entry.getValue()) == class_368.class_369.field_2209) {
                iterator.remove();
            }
        }
    }
}
