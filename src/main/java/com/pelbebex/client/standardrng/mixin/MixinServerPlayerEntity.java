/*
 * Changes how a server player is placed on spawn, records positions that later portal trips use,
 * and may spawn creatures near a world's first spawn. In moveToSpawn, one hook captures the spawn
 * radius local and a second replaces each random offset with a draw from the world's SPAWN random
 * in WorldRNGState, bounded by that radius. After the first spawn in field_25179, if no creature
 * is found near the player, up to 16 nearby chunks are tried until one gets at least three
 * creatures. Tick stores positions in WorldPortalState, and changeDimension reads them to move the
 * player partway through a dimension change.
 */
package com.pelbebex.client.standardrng.mixin;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.standardrng.WorldPortalState;
import com.pelbebex.client.standardrng.WorldRNGState;
import com.pelbebex.client.world.GenerationState;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1315;
import net.minecraft.class_1317;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_1948;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3549;
import net.minecraft.class_3730;
import net.minecraft.class_3959;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_3222.class, priority = 1005)
public abstract class MixinServerPlayerEntity extends class_1657 {

    /**
     * Matches exactly four entity types; it decides both which existing creatures block the spawn
     * and which biome spawn entries trySpawnCreatures may pick.
     */
    @Unique
    private static final Predicate<class_1299<?>> creaturePredicate = entityType -> entityType == class_1299.field_6085 ||
            entityType == class_1299.field_6115 || entityType == class_1299.field_6093 ||
            entityType == class_1299.field_6132;

    @Shadow
    @Final
    public MinecraftServer field_13995;

    /**
     * Written by getSpawnRadius and read by onMoveToSpawn within the same moveToSpawn call; its
     * value only matters between those two points.
     */
    @Unique
    private int tempSpawnRadius;

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    @Shadow
    public abstract class_3218 method_14220();

    /**
     * Captures the third int local stored in moveToSpawn (ordinal 2) and returns it unchanged; the
     * store must happen before the nextInt calls so onMoveToSpawn has a bound.
     */
    @ModifyVariable(method = "moveToSpawn", at = @At(value = "STORE"), ordinal = 2)
    public int getSpawnRadius(int spawnRadius) {
        this.tempSpawnRadius = spawnRadius;
        return spawnRadius;
    }

    @ModifyExpressionValue(method = "moveToSpawn", at = @At(value = "INVOKE", target = "Ljava/util/Random;nextInt(I)I"))
    public int onMoveToSpawn(int original) {
        // Drops the original roll and its argument and draws from the shared SPAWN random, bounded
        // by the captured radius; with no ordinal given, every nextInt(I) call in moveToSpawn is
        // replaced this way.
        return WorldRNGState.fromServer(this.field_13995).getRandom(WorldRNGState.Type.SPAWN).nextInt(this.tempSpawnRadius);
    }

    /**
     * Records the first overworld position this player ticks at as the spawn position, and the
     * first nether one as the nether position. Each is set only while null, so later ticks never
     * move it, and onChangeDimension reads them.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        class_3218 serverWorld = this.method_14220();
        WorldPortalState portalState = WorldPortalState.fromServer(this.field_13995);
        if (serverWorld.method_27983() == class_1937.field_25180 && portalState.getNetherPos() == null) portalState.setNetherPos(this.method_24515());
        // The field_25180 check runs before this return, so only the spawn position is limited to
        // field_25179.
        if (serverWorld.method_27983() != class_1937.field_25179) return;

        if (portalState.getSpawnPos() == null) portalState.setSpawnPos(this.method_24515());
    }

    /**
     * Runs once per world, after a spawn in field_25179, guarded by a persistent flag.
     */
    @Inject(method = "moveToSpawn", at = @At("RETURN"))
    public void onSpawn(CallbackInfo ci) {
        class_3218 serverWorld = this.method_14220();
        if (serverWorld.method_27983() != class_1937.field_25179) return;

        // Fetched or created under "custom_generated"; the flag is set before any attempt, so a
        // failed attempt is not retried on later spawns.
        GenerationState generateState = serverWorld.method_17983().method_17924(GenerationState::new, "custom_generated");
        if (generateState.isGenerated()) {
            return;
        }
        generateState.setGenerated(true);

        class_2919 chunkRandom = new class_2919();
        // Caches the ray result per chunk, so each chunk is traced once and every matching
        // creature in it gets the same answer.
        Map<class_1923, Boolean> checkedChunk = Maps.newHashMap();

        // Searches a box reaching 48 blocks in x and z and 5 in y from the player's block, keeping
        // creatures that pass creaturePredicate and whose chunk passes the ray test.
        List<class_1297> entities = serverWorld.method_8333(this, new class_238(this.method_24515().method_10069(-48, -5, -48), this.method_24515().method_10069(48, 5, 48)), entity -> {
            if (!creaturePredicate.test(entity.method_5864())) {
                return false;
            }

            class_1923 entityChunk = new class_1923(entity.method_24515());
            if (checkedChunk.containsKey(entityChunk)) {
                return checkedChunk.get(entityChunk);
            }

            // Traces from the player's position to the chunk's origin corner, offset upward by the
            // field_13203 heightmap value at that column, with the creature as context entity; the
            // chunk counts when the hit type is field_1333.
            class_239 rayTrace = serverWorld.method_17742(new class_3959(
                    method_19538(),
                    class_243.method_24954(new class_1923(entity.method_24515()).method_8323())
                            .method_1031(0, field_6002.method_8624(class_2902.class_2903.field_13203, entityChunk.method_8323().method_10263(), entityChunk.method_8323().method_10260()), 0),
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1347,
                    entity
            ));

            checkedChunk.put(entityChunk, rayTrace.method_17783() == class_239.class_240.field_1333);
            return rayTrace.method_17783() == class_239.class_240.field_1333;
        });

        // Any creature found this way cancels the spawn attempt.
        if (!entities.isEmpty()) return;

        class_1923 spawnChunk = new class_1923(method_24515());
        // Seeds chunkRandom from the world seed and the player's block x and z.
        chunkRandom.method_12661(serverWorld.method_8412(), this.method_24515().method_10263(), this.method_24515().method_10260());

        int tried = 0;
        while (tried++ < 16) {
            // One sign is shared by both axes, so each candidate lies 1 or 2 chunks away on x and
            // on z in the same direction; e.g. modifier -1 with rolls 0 and 1 gives an offset of
            // (-1, -2).
            int modifier = chunkRandom.nextBoolean() ? 1 : -1;
            int chunkX = spawnChunk.field_9181 + (chunkRandom.nextInt(2) + 1) * modifier;
            int chunkZ = spawnChunk.field_9180 + (chunkRandom.nextInt(2) + 1) * modifier;
            class_1923 chunkPos = new class_1923(chunkX, chunkZ);

            // Stops at the first chunk that gets at least three creatures; creatures placed in a
            // failed chunk stay, and after 16 tries nothing more is attempted.
            if (trySpawnCreatures(serverWorld, chunkPos, chunkRandom)) return;
        }
    }

    /**
     * Spawns one weighted-random group of creaturePredicate types from the field_6294 spawn list
     * of the chunk's biome, reporting success only when at least three were placed.
     */
    @Unique
    private static boolean trySpawnCreatures(class_3218 world, class_1923 chunkPos, Random random) {
        List<class_1959.class_1964> list = Lists.newArrayList();
        for (class_1959.class_1964 spawnEntry : world.method_23753(chunkPos.method_8323()).method_8700(class_1311.field_6294)) {
            if (creaturePredicate.test(spawnEntry.field_9389)) {
                list.add(spawnEntry);
            }
        }
        // An empty filtered list has total weight zero, so the chunk is rejected before a pick.
        if (class_3549.method_15445(list) <= 0) {
            return false;
        }

        class_1959.class_1964 spawnEntry = class_3549.method_15446(random, list);
        // Group size is uniform between field_9388 and field_9387 inclusive; e.g. 2 and 4 gives 2
        // + nextInt(3), so 2 to 4.
        int spawnSize = spawnEntry.field_9388 + random.nextInt(1 + spawnEntry.field_9387 - spawnEntry.field_9388);
        int spawnEntities = 0;
        // Passed from mob to mob, so each initialized member receives the data returned for the
        // previous one.
        class_1315 entityData = null;

        int targetX = chunkPos.method_8326() + random.nextInt(16);
        int targetZ = chunkPos.method_8328() + random.nextInt(16);
        // Kept so the re-roll below restarts near the first column rather than drifting.
        int originalX = targetX;
        int originalZ = targetZ;

        for (int spawnCount = 0; spawnCount < spawnSize; spawnCount++) {
            boolean spawned = false;

            // Up to four positions per group member; spawned ends the loop early.
            for (int tried = 0; !spawned && tried < 4; tried++) {
                class_2338 blockPos = class_1948.method_8658(world, spawnEntry.field_9389, targetX, targetZ);

                if (spawnEntry.field_9389.method_5896() && class_1948.method_8660(class_1317.method_6159(spawnEntry.field_9389), world, blockPos, spawnEntry.field_9389)) {
                    float entityWidth = spawnEntry.field_9389.method_17685();
                    // Keeps the entity's width inside the chunk: with width 0.6 and chunk start
                    // 32, x stays within 32.6 to 47.4.
                    double clampedX = class_3532.method_15363(targetX, chunkPos.method_8326() + entityWidth, chunkPos.method_8326() + 16 - entityWidth);
                    double clampedZ = class_3532.method_15363(targetZ, chunkPos.method_8328() + entityWidth, chunkPos.method_8328() + 16 - entityWidth);

                    if (!world.method_18026(spawnEntry.field_9389.method_17683(clampedX, blockPos.method_10264(), clampedZ)) || !class_1317.method_20638(spawnEntry.field_9389, world, class_3730.field_16472, new class_2338(clampedX, blockPos.method_10264(), clampedZ), world.method_8409())) {
                        // continue skips the target move at the end of this loop, so the next try
                        // reuses the same column.
                        continue;
                    }

                    class_1297 entity;
                    try {
                        entity = spawnEntry.field_9389.method_5883(world.method_8410());
                    } catch (Exception exception) {
                        // A mob that cannot be created is logged and counts as a failed try.
                        field_5955.warn("Failed to create mob", exception);
                        continue;
                    }
                    if (entity == null) continue;

                    // Random yaw from 0 to 360 degrees, pitch 0.
                    entity.method_5808(clampedX, blockPos.method_10264(), clampedZ, random.nextFloat() * 360.0F, 0.0F);

                    if (entity instanceof class_1308) {
                        class_1308 mobEntity = (class_1308) entity;
                        // Only mobs passing both checks are initialized and added; otherwise the
                        // try fails and the target moves.
                        if (mobEntity.method_5979(world, class_3730.field_16472) && mobEntity.method_5957(world)) {
                            entityData = mobEntity.method_5943(world, world.method_8404(mobEntity.method_24515()), class_3730.field_16472, entityData, null);
                            world.method_8649(mobEntity);
                            spawned = true;
                        }
                    }
                }

                // Move the target randomly, re-rolling around the original point until it is inside the chunk
                targetX += random.nextInt(5) - random.nextInt(5);
                targetZ += random.nextInt(5) - random.nextInt(5);
                // Re-rolls from the original point, not the last one, so a start at x 40 in a
                // chunk from 32 to 47 lands in 36 to 44 and passes at once, while starts near an
                // edge may loop several times.
                while (targetX < chunkPos.method_8326() || targetX >= chunkPos.method_8326() + 16 || targetZ < chunkPos.method_8328() || targetZ >= chunkPos.method_8328() + 16) {
                    targetX = originalX + random.nextInt(5) - random.nextInt(5);
                    targetZ = originalZ + random.nextInt(5) - random.nextInt(5);
                }
            }

            if (spawned) spawnEntities++;
        }

        // Members with no valid position after four tries are not counted; below three this
        // returns false though placed mobs remain.
        return spawnEntities >= 3;
    }

    /**
     * Runs after the second removePlayer call in changeDimension. It does nothing when leaving
     * field_25181, when no spawn position has been recorded, or when the method_27432 result lacks
     * "pelbebex".
     */
    @Inject(method = "changeDimension", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;removePlayer(Lnet/minecraft/server/network/ServerPlayerEntity;)V", ordinal = 1, shift = At.Shift.AFTER))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        if (this.field_6002.method_27983() == class_1937.field_25181) return;
        WorldPortalState portalState = WorldPortalState.fromServer(destination.method_8503());
        class_2382 spawnPos = portalState.getSpawnPos();

        if (spawnPos == null) return;
        if (!this.field_13995.method_27728().method_27432().contains("pelbebex")) return;

        // Taken from the player's position before any move below.
        class_1923 currentChunk = new class_1923(this.method_24515());
        class_2382 actualPos = portalState.getActualPos();

        // Leaving field_25179 needs MODIFIED_PORTAL_BEHAVIORS on; the first such departure stores
        // the current position as actualPos, later ones act only within 9 chunks of it.
        if (this.field_6002.method_27983() == class_1937.field_25179) {
            if (!destination.method_8450().method_8355(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS)) return;
            // method_19280 streams chunk positions in radius 9 around actualPos's chunk, and
            // anyMatch checks whether the player's chunk is among them.
            if (actualPos == null || class_1923.method_19280(new class_1923(new class_2338(actualPos)), 9)
                    .anyMatch(chunkPos -> chunkPos.equals(currentChunk))) {
                if (actualPos == null) portalState.setActualPos(this.method_24515());
                // Moves the player to the recorded spawn x and z at y 64, keeping yaw and pitch,
                // so the rest of changeDimension works from there.
                this.method_5808(spawnPos.method_10263(), 64, spawnPos.method_10260(), this.field_6031, this.field_5965);
            }
        } else if (this.field_6002.method_27983() == class_1937.field_25180) {
            class_2382 netherPos = portalState.getNetherPos();
            // Maps a field_25180 block coordinate straight to a chunk: x times 8, shifted right by
            // 4, equals x >> 1; e.g. block 100 becomes 800, chunk 50.
            class_1923 overworldChunk = new class_1923(this.method_24515().method_10263() >> 1, this.method_24515().method_10260() >> 1);

            // Acts only when actualPos and netherPos both exist and that chunk is within 9 chunks
            // of the spawn position's chunk.
            if (actualPos != null && netherPos != null && class_1923.method_19280(new class_1923(new class_2338(spawnPos)), 9)
                    .anyMatch(chunkPos -> chunkPos.equals(overworldChunk))) {
                // Places the player at actualPos divided by 8, keeping height, yaw and pitch; e.g.
                // actualPos x 400 gives 50.0.
                this.method_5808(actualPos.method_10263() / 8f, this.method_23318(), actualPos.method_10260() / 8f, this.field_6031, this.field_5965);
            }
        }
    }

}
