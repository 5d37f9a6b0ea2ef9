// Stand-in for Minecraft's IntegratedServer (class_1132): a MinecraftServer made from a world seed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(long seed) {
        super(seed);
    }
}
