package com.pelbebex.client.standardrng;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Saved data named "world_rng": one random stream per Type, seeded from the world seed, so the
 * same seed gives the same draws. The streams are not saved; they start over when the world loads.
 */
public class WorldRNGState extends class_18 {

    public enum Type {
        SPAWN
    }

    public static WorldRNGState fromServer(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return overworld.method_17983().method_17924(() -> new WorldRNGState(overworld.method_8412()), "world_rng");
    }

    private final Map<Type, Random> randoms = new EnumMap<>(Type.class);

    public WorldRNGState(long seed) {
        super("world_rng");
        for (Type type : Type.values()) this.randoms.put(type, new Random(seed + type.ordinal()));
    }

    public Random getRandom(Type type) {
        return this.randoms.get(type);
    }

    @Override
    public void method_77(class_2487 tag) {
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        return tag;
    }
}
