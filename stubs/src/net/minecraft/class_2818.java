// Stand-in for Minecraft's WorldChunk (class_2818): no block entities are kept here, so removing one does nothing.
package net.minecraft;

public class class_2818 {
    public void method_12041(class_2338 pos) {
    }
}
