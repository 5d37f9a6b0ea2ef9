package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * One player's part of a replay: the local player's recording or an opponent's received data.
 */
public abstract class PlayerTracker {

    /**
     * One entry per tick: the WorldTypes ordinal, x, y, z, yaw and pitch. Written by the client
     * thread and read by the server's while it plays.
     */
    protected final List<double[]> timeline = Collections.synchronizedList(Lists.newArrayList());

    public int getLastTicks() {
        return Math.max(0, this.timeline.size() - 1);
    }

    public abstract void reset();
}
