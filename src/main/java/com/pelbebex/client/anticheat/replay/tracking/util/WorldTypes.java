/*
 * Each constant pairs a dimension type with the key of its server world, so a recorded tick stores
 * where the player was as an ordinal, and playback turns that ordinal back into the matching world
 * on the integrated server.
 */
package com.pelbebex.client.anticheat.replay.tracking.util;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * The three dimensions. Ordinals are saved (RunSplitState), so constants are only ever appended.
 */
public enum WorldTypes {
    OVERWORLD(class_2874.OVERWORLD, class_1937.field_25179),
    NETHER(class_2874.THE_NETHER, class_1937.field_25180),
    END(class_2874.THE_END, class_1937.field_25181);

    private final class_2874 dimension;
    private final class_5321<class_1937> worldKey;

    WorldTypes(class_2874 dimension, class_5321<class_1937> worldKey) {
        this.dimension = dimension;
        this.worldKey = worldKey;
    }

    /**
     * Any other dimension counts as the overworld.
     */
    public static WorldTypes fromDimension(class_2874 dimension) {
        // The match uses ==, not equals, so only the very instance held by a constant matches.
        for (WorldTypes type : values()) {
            if (type.dimension == dimension) return type;
        }
        return OVERWORLD;
    }

    public class_3218 toWorld(MinecraftServer server) {
        return server.method_3847(this.worldKey);
    }
}
