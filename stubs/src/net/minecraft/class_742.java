// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): only mirrors the player hierarchy.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_1937 world, class_2338 pos, GameProfile profile) {
        super(world, pos, profile);
    }
}
