/*
 * Drives replay playback, replay download, file conversion, live spectating and local recording
 * through the mod's screens and its static state. Every test shares one client, so the AfterEach
 * hook exits any replay, clears the online match and the race, removes the player and closes the
 * screen. The replay tests use the sample file in the test data, keyed test-501. entityIn checks
 * where the single replayed player stands by searching a fixed box around a world's origin.
 */
package com.pelbebex.client.anticheat.replay.file;

import com.google.gson.JsonSyntaxException;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.gui.screen.info.UserReplayDownloadScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.race.WeeklyRace;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.AEADBadTagException;

import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ReplayManagerTest {

    /**
     * The same bytes the server hands out for match 501. The download test compares against them
     * and the spectator test sends their lines.
     */
    private static final Path REPLAY = Paths.get("src/test/resources/data/files/replays/501");

    @AfterEach
    void leave() {
        // Every piece of shared state is reset, because later tests test isPresent on the replay
        // processor and the online match.
        PelbeBexClient.exitReplay();
        PelbeBexClient.setOnlineMatch(null);
        PelbeBexClient.setCurrentRace(null);
        TestSupport.client().field_1724 = null;
        TestSupport.client().method_1507(null);
    }

    /**
     * The box spans -9..9 on x and z and 0..99 on y. Exactly one entity must be inside, so a
     * missing or duplicated replayed player fails here rather than at a coordinate check.
     */
    private static class_1297 entityIn(class_1937 world) {
        List<class_1297> entities = world.method_8333(null, new class_238(-9, 0, -9, 9, 99, 9), entity -> true);
        assertEquals(1, entities.size());
        return entities.get(0);
    }

    @Test
    void watchReplayPlaysEachPlayerAsTheClientTicks() throws Exception {
        TestSupport.server();
        class_310 client = TestSupport.client();
        // Match 501 has a replay in the test data, so the button leads to playback.
        client.method_1507(new UserMatchInfoScreen(null, 501));
        TestSupport.click("Watch Replay");
        TestSupport.tickUntil(() -> PelbeBexClient.getReplayProcessor().isPresent());

        // The client tick that started playback also played its first tick.
        List<OpponentPlayerTracker> trackers = PelbeBexClient.getReplayProcessor().get().getActiveTrackers();
        // Tick counts are read per tracker: the first after the starting tick, the second after
        // two more client ticks.
        assertEquals(1, trackers.get(0).getCurrentTicks());
        client.tick();
        client.tick();
        assertEquals(2, trackers.get(1).getCurrentTicks());
        // Replayed players are placed as entities in the integrated server's worlds. The overworld
        // entity's x is checked, and the nether entity's z.
        class_1132 server = client.method_1576();
        assertEquals(1.0, entityIn(server.method_30002()).method_19538().method_10216());
        // Rival went to the nether at the last tick.
        assertEquals(1.0, entityIn(server.method_3847(class_1937.field_25180)).method_19538().method_10215());

        // Leaving the replay also detaches its server from the client.
        PelbeBexClient.exitReplay();
        assertNull(client.method_1576());
    }

    @Test
    void missingReplayShowsTheNotice() throws Exception {
        TestSupport.server();
        // Match 502 has no replay in the test data, so the request ends on a notice screen.
        TestSupport.client().method_1507(new UserMatchInfoScreen(null, 502));
        TestSupport.click("Watch Replay");
        TestSupport.tickUntil(() -> TestSupport.client().field_1755 instanceof NoticeMessageScreen);
    }

    @Test
    void downloadSavesTheReplayUnderTheGlobalPath() throws Exception {
        TestSupport.server();
        File saved = PelbeBexClient.GLOBAL_PATH.resolve("replays/501.replay").toFile();
        // Deleted first, so a copy from an earlier run cannot pass the byte comparison.
        saved.delete();
        TestSupport.client().method_1507(new UserReplayDownloadScreen(null, 501));
        TestSupport.click("Download Replay");
        // The notice appears once the download has finished; the saved file must then equal the
        // sample byte for byte.
        TestSupport.tickUntil(() -> TestSupport.client().field_1755 instanceof NoticeMessageScreen);
        assertArrayEquals(Files.readAllBytes(REPLAY), Files.readAllBytes(saved.toPath()));
        saved.delete();
    }

    @Test
    void brokenFilesDoNotConvert() throws Exception {
        File file = File.createTempFile("replay", ".replay");
        file.deleteOnExit();
        Files.write(file.toPath(), Collections.singletonList("This is not a replay."));
        // Text that is not JSON fails while it is parsed.
        assertThrows(JsonSyntaxException.class, () -> ReplayManager.convertReplayFile(file));
        List<String> lines = Files.readAllLines(REPLAY);
        // Changing only the key in the first line keeps the file parseable, but decrypting with
        // that key fails its authentication tag check.
        lines.set(0, lines.get(0).replace("test-501", "other"));
        Files.write(file.toPath(), lines);
        assertThrows(AEADBadTagException.class, () -> ReplayManager.convertReplayFile(file));
    }

    @Test
    void spectatorWatchesThePlayersLiveUntilLeaving() throws Exception {
        TestSupport.connect();
        // Kept so the finally block can put the original LOCAL_PLAYER back for other tests,
        // whatever receiving the match does to it.
        OnlinePlayer local = PelbeBexClient.LOCAL_PLAYER;
        try {
            // The sample replay's key, so its lines are this match's.
            TestSupport.receiveMatch(TestSupport.RIVAL, true, "{},'replayKey':'test-501'");
            // The world message and the RUNNING status start the match. The wait below expects the
            // spectator to get a replay processor.
            TestSupport.send("['p$world','501','1','2','3']", "['p$status','RUNNING',1000]");
            TestSupport.tickUntil(() -> PelbeBexClient.getReplayProcessor().isPresent());
            class_1132 server = TestSupport.client().method_1576();
            List<String> lines = Files.readAllLines(REPLAY);
            // A bad line is dropped, and the spectator's own line is for nobody.
            TestSupport.send("['p$replay','AAAA']", "['p$replay','" + lines.get(1) + "']", "['p$replay','" + lines.get(2) + "']");
            // Rival shows where the newest line puts him: in the nether.
            TestSupport.tickUntil(() -> server.method_3847(class_1937.field_25180).method_8333(null, new class_238(-9, 0, -9, 9, 99, 9), entity -> true).size() == 1);
            assertEquals(1.0, entityIn(server.method_3847(class_1937.field_25180)).method_19538().method_10215());
            // Resetting online play must both stop the processor and swap the integrated server,
            // checked together in one assertion.
            PelbeBexClient.resetOnlinePlay();
            assertFalse(PelbeBexClient.getReplayProcessor().isPresent() || server == TestSupport.client().method_1576());
        } finally {
            PelbeBexClient.LOCAL_PLAYER = local;
        }
    }

    @Test
    void localPlayerIsRecordedWhileTheRaceTracks() {
        // A separate server of seed 1 only provides the world for a player placed at 3, 70, 4.
        class_1132 server = new class_1132(1);
        TestSupport.client().field_1724 = new class_746(server.method_30002(), new class_2338(3, 70, 4), new GameProfile(UUID.randomUUID(), "Player"));
        WeeklyRace race = new WeeklyRace(1, null, 0, Collections.emptyList(), null);
        // recordLocalPlayer takes no arguments, so the race is made current for it.
        PelbeBexClient.setCurrentRace(race);
        race.initReplay(false);
        ReplayManager.recordLocalPlayer();
        ReplayManager.recordLocalPlayer();
        assertEquals(0, race.getReplay().getPersonalPlayerTracker().getLastTicks());

        race.initReplay(true);
        ReplayManager.recordLocalPlayer();
        ReplayManager.recordLocalPlayer();
        race.getReplay().getPersonalPlayerTracker().stopTracking();
        ReplayManager.recordLocalPlayer();
        assertEquals(1, race.getReplay().getPersonalPlayerTracker().getLastTicks());
    }
}
