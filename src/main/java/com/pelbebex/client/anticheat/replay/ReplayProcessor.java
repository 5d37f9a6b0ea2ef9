package com.pelbebex.client.anticheat.replay;

import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PlayerTracker;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1132;

/**
 * Plays back a replay's trackers: the position in time, the speed and what is shown.
 */
public class ReplayProcessor {

    private final boolean fromReplayFile;
    private final List<PlayerTracker> activeTrackers = new CopyOnWriteArrayList<>();
    private boolean live = false;
    private boolean active = true;
    private boolean ghostOnly = false;
    private boolean displayNameTag = true;
    private int tickSpeed = 1;

    public ReplayProcessor(boolean fromReplayFile) {
        this.fromReplayFile = fromReplayFile;
    }

    public Optional<PlayerTracker> getFocusedTracker() {
        return this.activeTrackers.stream().findFirst();
    }

    public List<PlayerTracker> getActiveTrackers() {
        return this.activeTrackers;
    }

    public boolean isFromReplayFile() {
        return this.fromReplayFile;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void moveToTick(class_1132 server, int tick) {
        for (PlayerTracker tracker : this.activeTrackers) {
            if (tracker instanceof OpponentPlayerTracker) ((OpponentPlayerTracker) tracker).setCurrentTicks(tick);
        }
    }

    public boolean isLoading() {
        // moveToTick finishes before it returns, so nothing is ever left loading.
        return false;
    }

    public int getTickSpeed() {
        return this.tickSpeed;
    }

    public void setTickSpeed(int tickSpeed) {
        this.tickSpeed = tickSpeed;
    }

    public boolean shouldDisplayNameTag() {
        return this.displayNameTag;
    }

    public void setDisplayNameTag(boolean displayNameTag) {
        this.displayNameTag = displayNameTag;
    }

    public void enableGhostOnly() {
        this.ghostOnly = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void reset() {
        for (PlayerTracker tracker : this.activeTrackers) tracker.reset();
    }
}
