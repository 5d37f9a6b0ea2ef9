// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, a class_1657 for the mod.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, class_2338 pos, GameProfile profile) {
        super(world, pos, profile);
    }
}
