// Stand-in for Minecraft's VertexConsumerProvider (class_4597): a type only.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
    }
}
