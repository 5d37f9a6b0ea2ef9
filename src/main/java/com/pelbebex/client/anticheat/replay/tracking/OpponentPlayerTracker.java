package com.pelbebex.client.anticheat.replay.tracking;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.Nullable;

/**
 * A player's timeline as received during a match or read from a replay file, and the tick it is
 * played at.
 */
public class OpponentPlayerTracker extends PlayerTracker {

    private final String name;
    private int currentTicks = 0;

    public OpponentPlayerTracker(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public int getCurrentTicks() {
        return this.currentTicks;
    }

    public void setCurrentTicks(int ticks) {
        this.currentTicks = Math.max(0, Math.min(ticks, this.getLastTicks()));
    }

    /**
     * Null until the first tick arrives.
     */
    @Nullable
    public double[] getCurrentPosition() {
        return this.timeline.isEmpty() ? null : this.timeline.get(this.currentTicks);
    }

    /**
     * The buffer holds the ticks that follow those received before (laid out as
     * ReplayManager.convertReplayFile says); a cut tick throws.
     */
    public void receiveOpponentTimeLine(ByteBuffer buffer) {
        while (buffer.hasRemaining()) {
            this.timeline.add(new double[]{buffer.get(), buffer.getDouble(), buffer.getDouble(), buffer.getDouble(), buffer.getFloat(), buffer.getFloat()});
        }
    }

    @Override
    public void reset() {
        // Rewinds only; the received timeline stays.
        this.currentTicks = 0;
    }
}
