// Stand-in for Minecraft's WorldChunk (class_2818): block entities are kept only in the world's lists here.
package net.minecraft;

public class class_2818 {
    public void method_12041(class_2338 pos) {
    }
}
