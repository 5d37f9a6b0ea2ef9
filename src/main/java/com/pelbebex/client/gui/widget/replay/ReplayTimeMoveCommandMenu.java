/*
 * A menu command that moves the focused replay tracker a fixed number of seconds forward, or back
 * when invert is set. It reads the ReplayProcessor from PelbeBexClient on each use, so it does
 * nothing when no processor is present. It is offered only while trackers are active and the
 * processor is not loading.
 */
package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.gui.screen.RankedMainScreen;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class ReplayTimeMoveCommandMenu implements class_537 {
    private final boolean invert;
    private final int seconds;

    public ReplayTimeMoveCommandMenu(boolean invert, int seconds) {
        this.invert = invert;
        this.seconds = seconds;
    }

    @Override
    public void method_2783(class_531 menu) {
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> {
            // Without a focused tracker there is no current tick to move from, so nothing happens.
            if (!processor.getFocusedTracker().isPresent()) return;
            OpponentPlayerTracker tracker = (OpponentPlayerTracker) processor.getFocusedTracker().get();
            class_1132 server = class_310.method_1551().method_1576();
            // Each second counts as 20 ticks, and the result is clamped between 0 and the
            // tracker's last tick. From tick 100, moving back 10 seconds gives -100, clamped to 0.
            // From 1000 with a last tick of 1100, moving forward 10 seconds gives 1100.
            int targetTick = class_3532.method_15340(tracker.getCurrentTicks() + (seconds * (invert ? -20 : 20)), 0, tracker.getLastTicks());
            // For a session not read from a replay file, landing exactly on the last tick turns
            // live mode on, and any other target turns it off. This runs even when no server is
            // available for the move below.
            if (!processor.isFromReplayFile()) {
                processor.setLive(targetTick == tracker.getLastTicks());
            }
            if (server != null) {
                processor.moveToTick(server, targetTick);
            }
        });
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.text." + (invert ? "move_back_replay" : "move_forward_replay"), seconds);
    }

    @Override
    public void method_2784(class_4587 matrixStack, float tickDelta, int segment) {
        class_310.method_1551().method_1531().method_22813(RankedMainScreen.ELO_GUI_TEXTURE);
        class_332.method_25290(matrixStack, 0, 0, invert ? 32f : 48f, 16f, 16, 16, 64, 64);
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().map(r -> !r.getActiveTrackers().isEmpty()).orElse(false)
                && !PelbeBexClient.getReplayProcessor().map(ReplayProcessor::isLoading).orElse(false);
    }
}
