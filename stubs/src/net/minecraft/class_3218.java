// Stand-in for Minecraft's ServerWorld (class_3218): only what the mod calls; state is kept by class_1937.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final class_26 persistentStateManager = new class_26();
    private final class_5138 structureAccessor = new class_5138();
    private final class_3215 chunkManager = new class_3215();
    private final long seed;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed) {
        super(server, key);
        this.seed = seed;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    // The spawn is on top of the column at x 0, z 0, where players start.
    public class_2338 method_27911() {
        return new class_2338(0, this.method_8624(class_2902.class_2903.field_13203, 0, 0), 0);
    }

    public class_5138 method_27056() {
        return this.structureAccessor;
    }

    public class_3215 method_14178() {
        return this.chunkManager;
    }

    public long method_8412() {
        return this.seed;
    }
}
