// Stand-in for Minecraft's GameMenuScreen (class_433): only a mixin target for the mod.
package net.minecraft;

public class class_433 extends class_437 {

    public class_433() {
        super(class_2585.field_24366);
    }
}
