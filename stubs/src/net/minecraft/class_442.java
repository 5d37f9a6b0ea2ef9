// Stand-in for Minecraft's TitleScreen (class_442): only a mixin target for the mod.
package net.minecraft;

public class class_442 extends class_437 {

    public class_442() {
        super(class_2585.field_24366);
    }
}
