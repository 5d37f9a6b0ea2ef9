// Stand-in for Minecraft's AbstractBlock (class_4970): only its settings, which give a block its material.
package net.minecraft;

public class class_4970 {
    public static class class_2251 {
        final class_3614 material;

        public class_2251(class_3614 material) {
            this.material = material;
        }
    }
}
