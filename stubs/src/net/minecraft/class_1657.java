// Stand-in for Minecraft's PlayerEntity (class_1657): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1297 {
    public final class_1661 field_7514 = new class_1661();
    public int field_7520;

    // Players have no entity type here.
    public class_1657(class_1937 world, class_2338 pos, GameProfile profile) {
        super(null, world);
        this.method_5808(pos.method_10263(), pos.method_10264(), pos.method_10260(), 0, 0);
    }
}
