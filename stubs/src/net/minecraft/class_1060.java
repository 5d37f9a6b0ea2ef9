// Stand-in for Minecraft's TextureManager (class_1060): a map of registered textures; binding does nothing.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    public void method_22813(class_2960 id) {
    }

    public class_1044 method_4619(class_2960 id) {
        return this.textures.get(id);
    }

    public void method_4615(class_2960 id) {
        this.textures.remove(id);
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        this.textures.put(id, texture);
    }
}
