package com.pelbebex.client.anticheat.replay.tracking;

import java.nio.ByteBuffer;

/**
 * An opponent's timeline as received during a match. Each received piece is one tick.
 */
public class OpponentPlayerTracker extends PlayerTracker {

    private int currentTicks = 0;
    private int lastTicks = 0;

    public int getCurrentTicks() {
        return this.currentTicks;
    }

    public void setCurrentTicks(int ticks) {
        this.currentTicks = Math.max(0, Math.min(ticks, this.lastTicks));
    }

    public int getLastTicks() {
        return this.lastTicks;
    }

    public void receiveOpponentTimeLine(ByteBuffer buffer) {
        this.lastTicks++;
    }

    @Override
    public void reset() {
        // Rewinds only; the received timeline stays.
        this.currentTicks = 0;
    }
}
