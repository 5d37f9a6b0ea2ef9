package com.pelbebex.client.anticheat.replay.tracking;

/**
 * One player's part of a replay: the local player's recording or an opponent's received data.
 */
public abstract class PlayerTracker {

    public abstract void reset();
}
