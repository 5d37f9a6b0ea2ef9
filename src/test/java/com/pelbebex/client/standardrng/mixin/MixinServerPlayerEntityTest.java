/*
 * Tests the server player mixin's spawn and portal rules on small class_1132 servers. Some servers
 * are branded by calling MixinMinecraftClient's private onInitProperties through reflection.
 * Helpers build players whose server and world fields are set directly, move them between
 * dimensions, and run onChangeDimension to read where the rules put them. onTick runs between
 * trips where the portal rules rely on it; after a tick, the nether position read from
 * WorldPortalState is where the player stood.
 */
package com.pelbebex.client.standardrng.mixin;

import com.mojang.authlib.GameProfile;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.mixin.MixinMinecraftClient;
import com.pelbebex.client.standardrng.WorldPortalState;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5219;
import net.minecraft.class_5321;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static net.minecraft.class_1937.field_25179;
import static net.minecraft.class_1937.field_25180;
import static net.minecraft.class_1937.field_25181;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinServerPlayerEntityTest {

    private static final CallbackInfo CI = new CallbackInfo("tick", false);

    // A world the client created (MixinMinecraftClient brands it) or one it did not.
    private static class_1132 server(boolean clientCreated, boolean portalRule) throws Exception {
        class_1132 server = new class_1132(1);
        server.method_3767().method_20746(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS).method_20758(portalRule, server);
        if (clientCreated) {
            // onInitProperties is private, so it is found by name; its seven other arguments are
            // null, and the returnable carries the server's method_27728 properties.
            Method onInitProperties = Arrays.stream(MixinMinecraftClient.class.getDeclaredMethods()).filter(m -> m.getName().equals("onInitProperties")).findFirst().get();
            onInitProperties.setAccessible(true);
            onInitProperties.invoke(null, null, null, null, null, null, null, null, new CallbackInfoReturnable<class_5219>("method_29602", false, server.method_27728()));
        }
        return server;
    }

    private static MixinServerPlayerEntity player(class_1132 server) {
        return new MixinServerPlayerEntity(server.method_30002(), new class_2338(0, 64, 0), new GameProfile(UUID.randomUUID(), "p")) {
            {
                // field_13995 is set in an instance initializer, and method_14220 returns
                // field_6002, so a world change made by moveTo is the world the player reports.
                this.field_13995 = server;
            }

            @Override
            public class_3218 method_14220() {
                return (class_3218) this.field_6002;
            }
        };
    }

    private static MixinServerPlayerEntity moveTo(MixinServerPlayerEntity player, class_5321<class_1937> world, double x, double y, double z) {
        player.field_6002 = player.field_13995.method_3847(world);
        player.method_5808(x, y, z, 0, 0);
        return player;
    }

    // Takes the player through a portal from there and returns where the rules put it.
    private static class_243 trip(MixinServerPlayerEntity player, class_5321<class_1937> from, double x, double y, double z) {
        // The destination is field_25180 when leaving field_25179, and field_25179 when leaving
        // anywhere else.
        moveTo(player, from, x, y, z).onChangeDimension(player.field_13995.method_3847(from == field_25179 ? field_25180 : field_25179), null);
        return player.method_19538();
    }

    @Test
    void spawnPlacementDrawsFromTheWorldsSpawnStream() throws Exception {
        class_1132 server = server(false, false);
        // Both players draw in turn from one Random seeded 1, so the second gets the next value of
        // the same stream; each result matches a draw with bound 121, not the 7 passed in.
        Random expected = new Random(1);
        for (MixinServerPlayerEntity player : Arrays.asList(player(server), player(server))) {
            player.getSpawnRadius(121);
            assertEquals(expected.nextInt(121), player.onMoveToSpawn(7));
        }
    }

    @Test
    void firstSpawnPlacesCreaturesNearThePlayerOncePerWorld() throws Exception {
        for (boolean creatureInSight : new boolean[]{false, true}) {
            class_3218 world = server(false, false).method_30002();
            // A spawn entry for field_6085 gives the spawn a creature type to place.
            world.method_23753(null).method_8700(class_1311.field_6294).add(new class_1959.class_1964(class_1299.field_6085, 1, 4, 4));
            class_1297 cow = class_1299.field_6085.method_5883(world);
            // At x 5 the creature is near the player at 0,64,0; at x 90 it is out of sight but
            // still inside the counted box of ±99.
            cow.method_5808(creatureInSight ? 5 : 90, 64, 5, 0, 0);
            world.method_8649(cow);
            player((class_1132) world.method_8503()).onSpawn(CI);
            List<class_1297> placed = world.method_8333(null, new class_238(-99, 0, -99, 99, 99, 99), entity -> true);
            // A creature in sight cancels the spawning, and the world still counts as done.
            assertTrue(creatureInSight ? placed.size() == 1 : placed.size() >= 4);
            // With nothing in sight any more, the second player's spawn must leave exactly the
            // entities the first spawn left.
            cow.method_5808(90, 64, 5, 0, 0);
            player((class_1132) world.method_8503()).onSpawn(CI);
            assertEquals(placed, world.method_8333(null, new class_238(-99, 0, -99, 99, 99, 99), entity -> true));
        }
    }

    @Test
    void overworldPortalTripsLandAtTheSpawnInClientCreatedWorldsOnly() throws Exception {
        // A server that is not client-created, or one with the portal rule off, leaves the player
        // where it entered.
        for (class_1132 server : Arrays.asList(server(false, true), server(true, false))) {
            player(server).onTick(CI);
            assertEquals(new class_243(300, 70, 300), trip(player(server), field_25179, 300, 70, 300));
        }
        class_1132 server = server(true, true);
        MixinServerPlayerEntity player = player(server);
        player.onTick(CI);
        moveTo(player, field_25179, 3, 64, 3).onTick(CI);
        // The first trip, then one from 9 chunks away from it, then one from 10.
        assertEquals(new class_243(0, 64, 0), trip(player, field_25179, 300, 70, 300));
        // Chunk x of 300 is 18 and of 440 is 27, nine apart, so the trip still lands at 0,64,0;
        // 460 is chunk 28, ten apart, so the player stays where it entered.
        assertEquals(new class_243(0, 64, 0), trip(player, field_25179, 440, 70, 300));
        assertEquals(new class_243(460, 70, 300), trip(player, field_25179, 460, 70, 300));
    }

    @Test
    void leavingTheNetherNearTheSpawnLandsAtTheFirstPortalOnceTheNetherWasReached() throws Exception {
        class_1132 server = server(true, true);
        MixinServerPlayerEntity player = player(server);
        player.onTick(CI);
        trip(player, field_25179, 805, 70, -805);
        // Before any tick has recorded a nether position, leaving from 2,40,3 moves nothing.
        assertEquals(new class_243(2, 40, 3), trip(player, field_25180, 2, 40, 3));
        player.onTick(CI);
        assertEquals(new class_2338(2, 40, 3), WorldPortalState.fromServer(server).getNetherPos());
        // Near the stored nether position, the player lands at the first portal's x and z divided
        // by 8, 805 / 8 = 100.625 and -805 / 8 = -100.625, at the height of 40 it left from.
        assertEquals(new class_243(100.625, 40, -100.625), trip(player, field_25180, 10, 40, 3));
        // From 200,40,3, far from the stored nether position, the player is not moved.
        assertEquals(new class_243(200, 40, 3), trip(player, field_25180, 200, 40, 3));
        // A trip from field_25181 leaves the position unchanged.
        assertEquals(new class_243(0, 64, 0), trip(player, field_25181, 0, 64, 0));
    }
}
