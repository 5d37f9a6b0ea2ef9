/*
 * Tests the weekly race flow from the ranked hub: opening the race info screen, picking a
 * leaderboard entry as ghost, starting a run in a generated race world, recording splits and
 * positions, submitting results, and a practice run that sends nothing. Each test reaches the race
 * through openFromHub, which connects to the test server and waits until the client holds a
 * current race. After each test, leaveRace tears down the world, the race and the screen, so the
 * shared client starts clean.
 */
package com.pelbebex.client.gui.screen.race;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.mixin.MixinMinecraftClient;
import com.pelbebex.client.mixin.MixinMinecraftClientHooksTest;
import com.pelbebex.client.mixin.MixinServerPlayerRaceSplit;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.mojang.authlib.GameProfile;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import gameserver.GameServer;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RaceInfoScreenTest {

    /**
     * This shared client is used by every test and by the teardown, which act on its screen and
     * its integrated server.
     */
    private final class_310 client = TestSupport.client();

    @AfterEach
    void leaveRace() {
        // The world creator is shut down first, so any race world is stopped before the race and
        // the screen are cleared.
        WorldCreator.getInstance().shutdown();
        PelbeBexClient.setCurrentRace(null);
        this.client.method_1507(null);
    }

    @Test
    void showsRaceFromHubAndChoosesGhost() throws Exception {
        WeeklyRace race = openFromHub();
        // The end date is formatted with the client's own duration helper, so the check uses the
        // same text the screen builds.
        assertTrue(render().containsAll(Arrays.asList("Weekly Race #2", "Ends " + ClientUtils.timeToDurationFormat(1_900_000_000_000L),
                "Personal Best: 12:34.321", "#1 Alice 10:12.345")));
        TestSupport.click("#1 Alice 10:12.345");
        // Clicking a leaderboard row makes that very entry the ghost, checked by identity.
        assertSame(race.getLeaderboard().get(0), race.getGhost());
        TestSupport.click("Cancel");
        // Cancel drops the current race entirely.
        assertFalse(PelbeBexClient.getCurrentRace().isPresent());
    }

    @Test
    void runCreatesRaceWorldWithTheGhostAndRecordsSplits() throws Exception {
        WeeklyRace race = openFromHub();
        TestSupport.click("#1 Alice 10:12.345");
        TestSupport.click("Start Run");
        TestSupport.tickUntil(race::isRunning);
        class_1132 server = this.client.method_1576();
        // The race world's seed and rules come from the served race: seed 1234567890, with the
        // clean spawn rule on.
        assertEquals(1234567890L, server.method_30002().method_8412());
        assertTrue(server.method_3767().method_8355(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES));
        // The ghost's replay came from the server and plays as the client ticks.
        TestSupport.tickUntil(() -> ((OpponentPlayerTracker) race.getReplayProcessor().getFocusedTracker().get()).getCurrentTicks() > 2);

        // Calls the split hook as if the player changed into each of these two dimensions in turn,
        // passing the server world of each.
        for (class_5321<class_1937> world : Arrays.asList(class_1937.field_25180, class_1937.field_25179)) {
            new MixinServerPlayerRaceSplit().onChangeDimension(server.method_3847(world), new CallbackInfoReturnable<>("", true));
        }
        // Both dimension changes still leave a single timeline.
        assertEquals(1, race.getCurrentTimelines().size());
    }

    @Test
    void completionSubmitsResultShowsItAndHandsTheRunOnAsTheGhost() throws Exception {
        WeeklyRace race = openFromHub();
        GameServer server = TestSupport.server();
        TestSupport.click("Start Run");
        TestSupport.tickUntil(race::isRunning);
        // Clearing here makes the first message read afterwards the race result, not anything sent
        // while the run was starting.
        server.getReceived().clear();
        // The game's tick hook records where the player stands at each tick of the run.
        MixinMinecraftClient hooks = MixinMinecraftClientHooksTest.clientMixin();
        class_746 player = new class_746(this.client.method_1576().method_3847(class_1937.field_25180), new class_2338(1, 70, 2), new GameProfile(UUID.randomUUID(), "Player"));
        // The tick hook reads the player from this client field, so it is set for exactly two
        // ticks and cleared afterwards.
        this.client.field_1724 = player;
        hooks.onTick(new CallbackInfo("tick", false));
        // Moves the player to x 3.5, y 71, z 4 with yaw 90 and pitch 10, the values the replay
        // must give back below.
        player.method_5808(3.5, 71, 4, 90, 10);
        hooks.onTick(new CallbackInfo("tick", false));
        this.client.field_1724 = null;

        InGameTimer.getInstance().start();
        InGameTimer.getInstance().complete();
        long time = InGameTimer.getInstance().getInGameTime();
        // Completing the run first sends the result ending in 0; after the server reports phase 3,
        // the result is sent again, now carrying 3 and further fields.
        assertEquals("[\"p$race_result\",2," + time + ",0]", TestSupport.nextSent());
        server.send("[\"p$race_phase\",3]");
        TestSupport.tickUntil(() -> !server.getReceived().isEmpty());
        assertTrue(TestSupport.nextSent().startsWith("[\"p$race_result\",2," + time + ",3,"));
        // The server now serves the run as this player's ghost of the race.
        race.setGhost(race.getUser());
        race.initReplay(false);
        OpponentPlayerTracker ghost = (OpponentPlayerTracker) race.getReplayProcessor().getFocusedTracker().get();
        // Tick 1 is the second recorded tick, so its entry is the moved position: a leading 1,
        // then x, y, z, yaw and pitch.
        ghost.setCurrentTicks(1);
        assertEquals(1, ghost.getLastTicks());
        assertArrayEquals(new double[]{1, 3.5, 71, 4, 90, 10}, ghost.getCurrentPosition());

        RaceResultScreen screen = (RaceResultScreen) this.client.field_1755;
        assertTrue(render().containsAll(Arrays.asList("Personal Best: 12:34.321", "Place: #1")));
        // Closing before markEnd has run leaves the result screen open.
        screen.method_25419();
        assertSame(screen, this.client.field_1755);
        // markEnd runs on another thread that is joined, so its effect is in place before the
        // second close, which returns to the race info screen.
        Thread thread = new Thread(screen::markEnd);
        thread.start();
        thread.join();
        screen.method_25419();
        assertTrue(this.client.field_1755 instanceof RaceInfoScreen);
    }

    @Test
    void practiceSubmitsNothing() throws Exception {
        WeeklyRace race = openFromHub();
        TestSupport.click("Practice");
        TestSupport.tickUntil(race::isPracticing);
        TestSupport.server().getReceived().clear();
        InGameTimer.getInstance().start();
        InGameTimer.getInstance().complete();
        // Nothing arriving within 200 ms shows that completing a practice run submits no result,
        // and no screen is opened.
        assertNull(TestSupport.server().getReceived().poll(200, TimeUnit.MILLISECONDS));
        assertNull(this.client.field_1755);
    }

    private WeeklyRace openFromHub() throws Exception {
        TestSupport.connect();
        this.client.method_1507(RankedMainScreen.create());
        TestSupport.click("Weekly Race");
        // The race arrives from the server asynchronously, so the test keeps ticking until the
        // client stores it.
        TestSupport.tickUntil(() -> PelbeBexClient.getCurrentRace().isPresent());
        return PelbeBexClient.getCurrentRace().get();
    }

    private List<String> render() {
        // Collects the text drawn by rendering the current screen once, with the mouse at -1,-1.
        return TestSupport.texts(() -> this.client.field_1755.method_25394(new class_4587(), -1, -1, 0));
    }
}
