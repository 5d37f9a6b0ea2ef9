// Stand-in for Minecraft's AbstractBlock (class_4970): only what the mod calls; a block knows its material.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    final class_3614 material;

    protected class_4970(class_2251 settings) {
        this.material = settings.material;
    }

    public static class class_2251 {
        private final class_3614 material;

        public class_2251(class_3614 material) {
            this.material = material;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return this.owner;
        }

        public class_3614 method_26207() {
            return this.owner.material;
        }
    }
}
