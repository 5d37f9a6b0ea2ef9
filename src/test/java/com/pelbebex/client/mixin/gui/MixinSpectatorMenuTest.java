/*
 * Checks the spectator menu mixin through a subclass that wraps a real class_531 and reads the
 * command lists it builds. With a ReplayProcessor set, the mod's page holds replay controls, and
 * each one is judged by its effect on an OpponentPlayerTracker or on the processor. For a
 * spectator of an online match, the page lists death points read from the server's RunSplitState.
 * Both tests write state held statically by PelbeBexClient and the WorldCreator singleton, which
 * leave() resets after each test.
 */
package com.pelbebex.client.mixin.gui;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.world.RunSplitState;
import com.pelbebex.client.world.WorldCreator;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_3222;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinSpectatorMenuTest {

    /**
     * The constructor runs the onInit hook by hand, and method_2776 is answered by the wrapped
     * class_531, so the mixin and the menu report the same current page.
     */
    static class Menu extends MixinSpectatorMenu {
        final class_531 menu = new class_531();

        Menu() {
            this.onInit(new CallbackInfo("<init>", true));
        }

        @Override
        public class_535 method_2776() {
            return this.menu.method_2776();
        }

        // Uses the first command of the root page, which opens the mod's page.
        List<class_537> open() {
            // The command is run with the wrapped menu so that it can switch that menu's page,
            // which is why the list is read again afterwards instead of being reused.
            method_2776().method_2780().get(0).method_2783(this.menu);
            return method_2776().method_2780();
        }
    }

    /**
     * Without this reset, a later test would build its menu while this test's replay, match or
     * world was still set.
     */
    @AfterEach
    void leave() {
        PelbeBexClient.exitReplay();
        PelbeBexClient.setOnlineMatch(null);
        WorldCreator.getInstance().shutdown();
    }

    @Test
    void replayControlsChangeTheProcessor() {
        // With neither a replay nor an online match set, the root page has no commands at all.
        assertTrue(new Menu().method_2776().method_2780().isEmpty());

        OpponentPlayerTracker tracker = new OpponentPlayerTracker("Rival");
        // The buffer holds 100 records of 33 bytes, so the newest tick is 99, and the 50 records
        // added below make it 149.
        tracker.receiveOpponentTimeLine(ByteBuffer.allocate(33 * 100));
        ReplayProcessor processor = new ReplayProcessor(Lists.newArrayList(tracker), false);
        PelbeBexClient.setReplayProcessor(processor);
        WorldCreator.getInstance().create(1, gameRules -> { });
        List<class_537> controls = new Menu().open();

        // Forward past the end of a live match follows its newest tick.
        controls.get(1).method_2783(null);
        assertEquals(99, tracker.getCurrentTicks());
        tracker.receiveOpponentTimeLine(ByteBuffer.allocate(33 * 50));
        // The client tick moves the tracker, which is still following the newest tick, onto the
        // last of the 150 records.
        TestSupport.client().tick();
        assertEquals(149, tracker.getCurrentTicks());
        controls.get(0).method_2783(null);
        assertEquals(0, tracker.getCurrentTicks());

        // From tick 0, control 3 followed by one client tick leaves the tracker at tick 2, and
        // control 2 then leaves the processor's tick speed at 1.
        controls.get(3).method_2783(null);
        TestSupport.client().tick();
        assertEquals(2, tracker.getCurrentTicks());
        controls.get(2).method_2783(null);
        assertEquals(1, processor.getTickSpeed());

        controls.get(4).method_2783(null);
        assertFalse(processor.shouldDisplayNameTag());
    }

    @Test
    void matchSpectatorsGetTheDeathPoints() throws Exception {
        TestSupport.connect();
        OnlinePlayer spectator = PelbeBexClient.GSON.fromJson("{\"uuid\":\"" + TestSupport.LOCAL_UUID + "\",\"spectator\":true}", OnlinePlayer.class);
        PelbeBexClient.setOnlineMatch(new OnlineMatch(MatchType.PRIVATE, null, Lists.newArrayList(spectator), null, Sets.newHashSet(), "", 2, null, new MatchOption()));
        class_1132 server = WorldCreator.getInstance().create(1, gameRules -> { });
        // A single death point, recorded for a newly made player named Rival, must become the
        // first entry of the page, numbered from 1.
        RunSplitState.fromServer(server).addDeathPoint(new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), "Rival")));

        List<class_537> deathPoints = new Menu().open();
        assertEquals("Teleport to Death Point #1", deathPoints.get(0).method_16892().getString());
    }
}
