/*
 * Places up to count lava pools around a center position and later checks that they exist. The
 * constructor derives populationSeed from the seed and the center's x and z, then shuffles a copy
 * of the four cardinal offsets with the same random object. generate takes those directions in
 * shuffled order and searches a grid of 16-block steps for a spot that passes spacing, height and
 * flatness tests before calling the feature. Each success is recorded in placedList at y 0.
 * checkGenerated then scans each recorded spot for lava, confirming it or calling the feature
 * again.
 */
package com.pelbebex.client.standardrng;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3031;
import net.minecraft.class_3614;
import net.minecraft.class_5138;
import net.minecraft.class_5281;

public class LavaLakeInfo {
    private static final List<class_2382> DIRECTIONS = Lists.newArrayList(new class_2382(0, 0, -1), new class_2382(0, 0, 1), new class_2382(-1, 0, 0), new class_2382(1, 0, 0));
    /**
     * Threshold passed, with each placed pool's position, when testing a candidate; the candidate
     * is rejected as soon as any such test succeeds.
     */
    private static final double MINIMUM_DISTANCE_BETWEEN_POOLS = 40.0;

    private final class_2338 centerPos; // Center pool
    private final int range;
    private final int lakeRadius;
    private final int count;

    private final long seed;
    private final long populationSeed;
    private final List<class_2382> localDirections; // The 4 cardinal directions

    /**
     * Positions of pools that generate placed, all stored with y 0; being copy-on-write, iterating
     * them never fails while either list changes.
     */
    private final List<class_2338> placedList = Lists.newCopyOnWriteArrayList();
    /**
     * Subset of placedList whose area was found to hold lava; once the sizes match, checkGenerated
     * returns at once.
     */
    private final List<class_2338> confirmList = Lists.newCopyOnWriteArrayList();

    public LavaLakeInfo(class_2338 centerPos, int range, int lakeRadius, int count, long seed) {
        this.centerPos = centerPos;
        this.range = range;
        this.lakeRadius = lakeRadius;
        this.count = count;

        class_2919 random = new class_2919();

        this.seed = seed;
        this.populationSeed = random.method_12661(seed, getCenterPos().method_10263(), getCenterPos().method_10260());

        // select the 4 cardinal directions
        this.localDirections = Lists.newArrayList(DIRECTIONS);

        // shuffle the list using the random seeded above
        Collections.shuffle(this.localDirections, random);
    }

    public class_2338 getCenterPos() {
        return centerPos;
    }

    public int getCount() {
        return count;
    }

    public int getLakeRadius() {
        return lakeRadius;
    }

    public int getRange() {
        return range;
    }

    public void generate(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator) {
        int directionOffset = 0;
        Integer centerY = null;
        // directionOffset stays 0: each pass ends by removing the direction at index 0, after
        // placing a pool or after the search runs out, so there are at most four passes.
        while (this.placedList.size() < getCount() && directionOffset < this.localDirections.size()) {
            class_2382 direction = this.localDirections.get(directionOffset);

            // get a random position range + up to lakeRadius away from the pool center, with up to +- range adjustment
            class_2919 random = new class_2919();
            // Seeded by the direction's index in the fixed DIRECTIONS list, not the shuffled one,
            // so a direction draws the same values whatever its turn.
            random.method_12664(populationSeed, DIRECTIONS.indexOf(direction), 30);

            int modifierX = direction.method_10263();
            int modifierZ = direction.method_10260();

            // Both bounds must be positive or nextInt throws; with range 8 and lakeRadius 4,
            // distance is 8 to 11 and offset is -8 to 7.
            int distance = getRange() + random.nextInt(getLakeRadius());
            int offset = random.nextInt(getRange() * 2) - getRange();

            boolean xOffset = direction.method_10260() != 0;
            // distance moves along the direction's axis and offset across it; for (0,0,-1) x
            // changes by -offset and z by -distance, with y raised by 100.
            class_2338 lakeOffsetPos = getCenterPos().method_10069(distance * modifierX + offset * modifierZ, 100, distance * modifierZ + offset * modifierX);

            int chunkOffset = 0;
            int distanceOffset = 0;

            // iterate through chunks to find the next chunk with a valid value
            while (true) {
                // chunkOffset steps across the direction and distanceOffset along it, 16 blocks
                // per step.
                class_2338 targetPos = lakeOffsetPos.method_10069((xOffset ? chunkOffset : distanceOffset) * 16, 0, (!xOffset ? chunkOffset : distanceOffset) * 16);

                boolean shouldGenerate = true;
                for (class_2338 blockPos : this.placedList) {
                    // Both sides use y 0, so only x and z affect the spacing test.
                    if (blockPos.method_19771(new class_2338(targetPos.method_10263(), 0, targetPos.method_10260()), MINIMUM_DISTANCE_BETWEEN_POOLS)) {
                        shouldGenerate = false;
                        break;
                    }
                }

                if (shouldGenerate) {
                    // check if the pool can generate without becoming a small pool
                    int poolY = getSafeYHeight(world, targetPos.method_10263(), targetPos.method_10260());
                    int poolMaxY = 0;

                    // Samples 15 diagonal points (x+i, z+i); since poolMaxY starts at 0, it is
                    // never below 0.
                    for (int i = 1; i < 16; i++) {
                        poolMaxY = Math.max(poolMaxY, getSafeYHeight(world, targetPos.method_10263() + i, targetPos.method_10260() + i));
                    }

                    // Get the height of the ground level of the center chunk
                    if (centerY == null) {
                        // Computed once per generate call and shared by every direction.
                        centerY = world.method_8624(class_2902.class_2903.field_13203, this.centerPos.method_10263(), this.centerPos.method_10260());
                    }

                    class_2919 lakeRandom = new class_2919();
                    lakeRandom.method_12661(populationSeed, targetPos.method_10263(), targetPos.method_10260());

                    // only generate if the ground is below the center pool or less than 10 blocks above it, and flat enough
                    if ((centerY > poolY || poolY - centerY < 10) && poolMaxY - poolY <= 6) {
                        if (class_3031.field_13573.method_13151(world, structureAccessor, chunkGenerator, lakeRandom, targetPos, RNGConstant.LAVA_FEATURE_CONFIG)) {
                            this.placedList.add(new class_2338(targetPos.method_10263(), 0, targetPos.method_10260()));
                            // Removing the used direction moves the next one to index 0.
                            this.localDirections.remove(directionOffset);
                            break;
                        }
                    }
                }

                // chunk is invalid, continue with next chunk
                if (chunkOffset > 0) {
                    if (chunkOffset > 50) {
                        this.localDirections.remove(directionOffset);
                        break;
                    }

                    chunkOffset = -chunkOffset;
                } else {
                    if (chunkOffset < -4) {
                        if (distanceOffset == 0) {
                            distanceOffset = -1;
                            continue;
                        } else if (distanceOffset == -1) {
                            distanceOffset = 1;
                            continue;
                        }

                        chunkOffset = Math.abs(chunkOffset) + 1;
                        continue;
                    }

                    chunkOffset = Math.abs(chunkOffset) + 1;
                }
            }
        }
    }

    public void checkGenerated(class_5281 worldAccess, class_5138 structureAccessor, class_2794 chunkGenerator) {
        // confirmList only ever receives entries of placedList, so equal sizes mean every pool is
        // confirmed.
        if (this.placedList.size() == this.confirmList.size()) {
            return;
        }

        for (class_2338 blockPos : this.placedList) {
            if (this.confirmList.contains(blockPos)) {
                continue;
            }

            boolean hasLava = false;
            // Lava is sought in a 16 by 16 area from the pool's x and z, from 8 below this height
            // up to it; the stored y is 0, so the added y is absolute.
            int poolY = worldAccess.method_8624(class_2902.class_2903.field_13203, blockPos.method_10263(), blockPos.method_10260());
            for (int x = 0; x < 16; x++) {
                for (int y = -8; y <= 0; y++) {
                    for (int z = 0; z < 16; z++) {
                        if (worldAccess.method_8320(blockPos.method_10069(x, poolY + y, z)).method_26204() == class_2246.field_10164) {
                            hasLava = true;
                            break;
                        }
                    }

                    if (hasLava) {
                        break;
                    }
                }

                if (hasLava) {
                    break;
                }
            }

            if (hasLava) {
                this.confirmList.add(blockPos);
            }

            if (!hasLava) {
                class_2919 lakeRandom = new class_2919();
                // Seeded the same way as in generate, from the stored x and z.
                lakeRandom.method_12661(populationSeed, blockPos.method_10263(), blockPos.method_10260());

                // Regenerate the pool when trying to generate again
                class_3031.field_13573.method_13151(worldAccess, structureAccessor, chunkGenerator, lakeRandom, blockPos.method_10069(0, 100, 0), RNGConstant.LAVA_FEATURE_CONFIG);
            }
        }
    }

    /**
     * Scans down from the top value to 0 and returns the first y whose state passes the test, or
     * -1 if none does.
     */
    private int getSafeYHeight(class_5281 world, int x, int z) {
        int maxY;
        for (maxY = world.method_24853(); maxY >= 0; maxY--) {
            class_2680 state = world.method_8320(new class_2338(x, maxY, z));
            if (state.method_26207().method_15801() && !(state.method_26204() instanceof class_2397) && state.method_26207() != class_3614.field_15932) {
                break;
            }
        }

        return maxY;
    }

    public LavaLakeInfo copyForReset() {
        // Same constructor inputs, so the same populationSeed; placedList is copied but
        // confirmList starts empty, so the next checkGenerated rechecks every pool.
        LavaLakeInfo newLake = new LavaLakeInfo(getCenterPos(), getRange(), getLakeRadius(), getCount(), this.seed);
        newLake.placedList.addAll(this.placedList);
        return newLake;
    }
}
