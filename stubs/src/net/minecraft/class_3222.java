// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    // Starts on top of the world's column at x 0, z 0.
    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, new class_2338(0, world.method_8624(class_2902.class_2903.field_13203, 0, 0), 0), profile);
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.field_6002 = world;
        this.method_5808(x, y, z, yaw, pitch);
    }
}
