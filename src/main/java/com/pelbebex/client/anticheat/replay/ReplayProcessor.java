package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_2585;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Plays back trackers: one stand-in entity per tracker in the integrated server's worlds, moved
 * to where its player was at the tracker's current tick.
 */
public class ReplayProcessor {

    private final boolean fromReplayFile;
    private final List<OpponentPlayerTracker> activeTrackers;
    private final Map<OpponentPlayerTracker, class_1297> entities = Maps.newHashMap();
    private boolean live = false;
    private boolean active = true;
    private boolean displayNameTag = true;
    private int tickSpeed = 1;
    private int lastServerTick = -1;
    private volatile boolean loading = false;

    public ReplayProcessor(List<OpponentPlayerTracker> trackers, boolean fromReplayFile) {
        this.activeTrackers = Lists.newArrayList(trackers);
        this.fromReplayFile = fromReplayFile;
    }

    public Optional<PlayerTracker> getFocusedTracker() {
        return Optional.ofNullable(this.activeTrackers.isEmpty() ? null : this.activeTrackers.get(0));
    }

    public List<OpponentPlayerTracker> getActiveTrackers() {
        return this.activeTrackers;
    }

    public boolean isFromReplayFile() {
        return this.fromReplayFile;
    }

    /**
     * While live, each tick jumps to the newest tick received.
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * Also the start of playback: the entities are placed in this server's worlds, on its thread.
     */
    public void moveToTick(class_1132 server, int tick) {
        for (OpponentPlayerTracker tracker : this.activeTrackers) tracker.setCurrentTicks(tick);
        this.loading = true;
        server.execute(() -> {
            this.lastServerTick = server.method_3780();
            this.place(server);
            this.loading = false;
        });
    }

    /**
     * From moveToTick until the server thread has placed the entities.
     */
    public boolean isLoading() {
        return this.loading;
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

    /**
     * A ghost is one player's run: only the focused tracker is played.
     */
    public void enableGhostOnly() {
        if (this.activeTrackers.size() > 1) this.activeTrackers.subList(1, this.activeTrackers.size()).clear();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void reset() {
        for (PlayerTracker tracker : this.activeTrackers) tracker.reset();
    }

    /**
     * Playback follows the server's ticks, so it stops while the game is paused: the entities'
     * world ticks call this, and the first call of each server tick plays it.
     */
    private void tick(MinecraftServer server) {
        if (!this.active || server.method_3780() == this.lastServerTick) return;
        this.lastServerTick = server.method_3780();
        for (OpponentPlayerTracker tracker : this.activeTrackers) {
            tracker.setCurrentTicks(this.live ? tracker.getLastTicks() : tracker.getCurrentTicks() + this.tickSpeed);
        }
        this.place(server);
    }

    private void place(MinecraftServer server) {
        for (OpponentPlayerTracker tracker : this.activeTrackers) {
            double[] pos = tracker.getCurrentPosition();
            class_3218 world = pos == null ? server.method_30002() : WorldTypes.values()[(int) pos[0]].toWorld(server);
            class_1297 entity = this.entities.get(tracker);
            // A player who changed dimension, or a new server, gets a new entity in that world.
            if (entity == null || entity.field_6002 != world) {
                if (entity != null) entity.method_5650();
                entity = new class_1531(world, 0, 0, 0) {
                    @Override
                    public void method_5773() {
                        super.method_5773();
                        ReplayProcessor.this.tick(this.field_6002.method_8503());
                    }
                };
                entity.method_5665(new class_2585(tracker.getName()));
                world.method_8649(entity);
                this.entities.put(tracker, entity);
            }
            if (pos != null) entity.method_5808(pos[1], pos[2], pos[3], (float) pos[4], (float) pos[5]);
            entity.method_5880(this.displayNameTag);
        }
    }
}
