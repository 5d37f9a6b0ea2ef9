/*
 * Sends match messages through TestSupport's test connection and ticks the client until they take
 * effect, then checks the world, the match state and the screen. The first test follows a match
 * from the queue through world creation, start, co-host and split updates to its result. The
 * second covers the local player's split position, death point and completion message, then the
 * spectator file and how it handles rapid writes. Each test tears down the online play and world
 * it made, because PelbeBexClient and WorldCreator hold them statically.
 */
package com.pelbebex.client.socket;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.mixin.MixinServerPlayerDeath;
import com.pelbebex.client.world.RunSplitState;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MatchEventsTest {

    @Test
    void eventsTakeTheMatchFromQueueToARunningWorld() throws Exception {
        // The queue HUD is started so that receiving a match can be seen to end the queueing.
        QueueInfoHud.getInstance().start();
        // Flag bit 8 is GENERATE_ARTIFICIAL_LAVA_POOLS.
        OnlineMatch match = TestSupport.receiveMatch(TestSupport.LOCAL_UUID, false, "{\"flags\":256}");
        assertFalse(QueueInfoHud.getInstance().isQueueing());
        assertTrue(TestSupport.client().field_1755 instanceof MatchRoomScreen);

        // The messages take effect on client ticks, so the wait for the result, which is the last
        // message, comes before any check; the world message carries the seed 42 asserted below.
        TestSupport.send("['p$world','42','1','2','3']", "['p$status','RUNNING',1000]", "['p$cohost','" + TestSupport.RIVAL + "',true]",
                "['p$split','" + TestSupport.RIVAL + "','ENTER_NETHER',60000]", "['p$result',{}]");
        TestSupport.tickUntil(() -> match.getResult() != null);
        class_3218 world = WorldCreator.getInstance().getCurrentServer().method_30002();
        assertEquals(42, world.method_8412());
        // The flags value 256 from the match options must show up as this game rule on the newly
        // created world.
        assertTrue(world.method_8450().method_8355(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS));
        assertEquals(1000, match.getStartTime());
        assertNull(TestSupport.client().field_1755);
        assertTrue(match.isCoHost(match.getPlayers().get(1)));
        assertEquals(MatchSplit.ENTER_NETHER, match.getPlayLog(match.getPlayers().get(1)).getLastSplit());
        PelbeBexClient.resetOnlinePlay();
        WorldCreator.getInstance().shutdown();
    }

    @Test
    void splitsDeathsAndCompletionOfTheLocalPlayerAndTheSpectatorsFile() throws Exception {
        class_310 client = TestSupport.client();
        OnlineMatch match = TestSupport.receiveMatch(TestSupport.LOCAL_UUID, false, "{}");
        OnlinePlayer local = PelbeBexClient.LOCAL_PLAYER;
        TestSupport.send("['p$world','7','1','2','3']");
        TestSupport.tickUntil(() -> client.method_1576() != null);
        class_1132 server = client.method_1576();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        // A client player standing at x 5 is set because the ENTER_NETHER split position checked
        // below is taken from it.
        client.field_1724 = new class_746(server.method_30002(), new class_2338(5, 70, 5), profile);
        RunSplitState state = RunSplitState.fromServer(server);
        TestSupport.send("['p$split','" + TestSupport.LOCAL_UUID + "','ENTER_NETHER',1000]");
        TestSupport.tickUntil(() -> !state.getSplitPosMap().isEmpty());
        assertEquals(5, state.getSplitPosMap().get(MatchSplit.ENTER_NETHER).getPos().method_10216());
        // An anonymous subclass of the death mixin stands in for a server player, and its onDeath
        // hook adds exactly one death point to the run state.
        MixinServerPlayerDeath player = new MixinServerPlayerDeath(server.method_30002(), new class_2338(1, 2, 3), profile) { };
        player.field_13995 = server;
        player.onDeath(new CallbackInfo("onDeath", false));
        assertEquals(1, state.getDeathPointList().size());
        // Earlier messages are cleared from the test server so that the next one sent is expected
        // to be the completion.
        TestSupport.server().getReceived().clear();
        InGameTimer.getInstance().start();
        InGameTimer.getInstance().complete();
        assertTrue(TestSupport.nextSent().startsWith("[\"p$complete\",") && match.getLocalData().hasCompleted());

        client.field_1724 = null;
        WorldCreator.getInstance().shutdown();
        PelbeBexClient.resetOnlinePlay();

        // The file is deleted first, so the length wait below can only end on a write made during
        // this test.
        File file = PelbeBexClient.GLOBAL_PATH.resolve("spectate_match.json").toFile();
        file.delete();
        try {
            // The true flag receives the match for spectating, and the rival's COMPLETE_MATCH
            // split then leads to spectate_match.json being written.
            OnlineMatch spectated = TestSupport.receiveMatch(TestSupport.RIVAL, true, "{}");
            TestSupport.send("['p$split','" + TestSupport.RIVAL + "','COMPLETE_MATCH',2000]");
            TestSupport.tickUntil(() -> file.length() > 0);
            // Writes in quick succession leave the newest JSON, whole.
            for (int i = 1; i <= 20; i++) {
                spectated.setStartTime(i);
                spectated.writeFile();
            }
            // The wait ends only when the file holds start time 20, so an older or half-written
            // file keeps it waiting.
            TestSupport.tickUntil(() -> startTimeIn(file) == 20);
        } finally {
            // LOCAL_PLAYER is put back in finally, so later tests get the same player even when
            // this one fails.
            PelbeBexClient.LOCAL_PLAYER = local;
            PelbeBexClient.resetOnlinePlay();
            client.method_1507(null);
        }
    }

    /**
     * Any read or parse failure, such as a missing file or partial JSON, yields -1, which the
     * waits treat as not ready yet.
     */
    private static long startTimeIn(File file) {
        try {
            return JsonParser.parseString(FileUtils.readFileToString(file, StandardCharsets.UTF_8)).getAsJsonObject().get("startTime").getAsLong();
        } catch (Exception e) {
            return -1;
        }
    }
}
