// Stand-in for Minecraft's ServerWorld (class_3218): only what the mod calls; state is kept by class_1937.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final class_26 persistentStateManager = new class_26();
    private final long seed;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed) {
        super(server, key);
        this.seed = seed;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    @Override
    public long method_8412() {
        return this.seed;
    }
}
