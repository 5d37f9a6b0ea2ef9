// Stand-in for Minecraft's NetherrackBlock (class_4773): a plain block.
package net.minecraft;

public class class_4773 extends class_2248 {
    public class_4773(class_4970.class_2251 settings) {
        super(settings);
    }
}
