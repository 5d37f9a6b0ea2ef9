/*
 * Checks that artificial lakes around the spawn appear only when the game rule is on and the world
 * is not yet marked as generated, and that a lake block removed later comes back when a chunk
 * loads. The helper runs the spawn-chunk hook on a given overworld, then scans a 1801 by 1801
 * square at spawn height plus 100 for field_10164 blocks.
 */
package com.pelbebex.client.standardrng.mixin;

import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.world.GenerationState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ArtificialLavaPoolsTest {

    // Returns the lakes found 100 blocks above the spawn, where they are placed.
    private static List<class_2338> spawnChunksGenerated(class_3218 world, boolean rule, boolean loadedAgain) {
        world.method_8450().method_20746(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS).method_20758(rule, null);
        // The custom_generated GenerationState is set by hand to stand for a world whose lakes
        // were or were not placed already.
        world.method_17983().method_17924(GenerationState::new, "custom_generated").setGenerated(loadedAgain);
        // An anonymous MixinMinecraftServer whose overworld is this world lets the hook run
        // without a full server.
        new MixinMinecraftServer() {
            @Override
            public class_3218 method_30002() {
                return world;
            }
        }.onSpawnChunksGenerated(null);
        List<class_2338> lakes = new ArrayList<>();
        for (int x = -900; x <= 900; x++) {
            for (int z = -900; z <= 900; z++) {
                class_2338 pos = new class_2338(x, world.method_27911().method_10264() + 100, z);
                if (world.method_8320(pos).method_26204() == class_2246.field_10164) lakes.add(pos);
            }
        }
        return lakes;
    }

    @Test
    void lakesAroundTheSpawnArePlacedOncePerWorldAndAgainWhenMissingAsChunksFinish() {
        // Rule off gives no lakes, and rule on with the world already marked also gives none; only
        // a fresh world with the rule on gets four.
        assertEquals(0, spawnChunksGenerated(new class_1132(5).method_30002(), false, false).size());
        assertEquals(0, spawnChunksGenerated(new class_1132(5).method_30002(), true, true).size());
        class_3218 world = new class_1132(5).method_30002();
        List<class_2338> lakes = spawnChunksGenerated(world, true, false);
        assertEquals(4, lakes.size());
        class_2338 gone = lakes.get(0);
        // One lake block is replaced with field_10124 before the chunk hook runs, so that placing
        // it again can be seen.
        world.method_8652(gone, class_2246.field_10124.method_9564(), 3);
        new MixinWorldChunk() {
            @Override
            public class_1937 method_12200() {
                return world;
            }
        }.onLoadToWorld(null);
        // The restored block is looked for just under the top block of its column, found through
        // method_8624 with field_13203.
        int top = world.method_8624(class_2902.class_2903.field_13203, gone.method_10263(), gone.method_10260());
        assertEquals(class_2246.field_10164, world.method_8320(new class_2338(gone.method_10263(), top - 1, gone.method_10260())).method_26204());
    }
}
