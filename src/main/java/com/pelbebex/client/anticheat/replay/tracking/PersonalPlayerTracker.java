package com.pelbebex.client.anticheat.replay.tracking;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;

import java.nio.ByteBuffer;
import java.util.UUID;

import net.minecraft.class_1657;

/**
 * The local player's recording.
 */
public class PersonalPlayerTracker extends PlayerTracker {

    public enum ActiveType {
        RACE, NONE
    }

    private ActiveType activeType = ActiveType.NONE;
    private int range = 0;
    private boolean tracking = true;

    public void setActiveType(ActiveType activeType) {
        this.activeType = activeType;
    }

    /**
     * The most minutes recorded.
     */
    public void setRange(int range) {
        this.range = range;
    }

    public void stopTracking() {
        this.tracking = false;
    }

    /**
     * Adds the player's position as the next tick while active and within the range.
     */
    public void record(class_1657 player) {
        if (this.activeType == ActiveType.NONE || !this.tracking || this.timeline.size() >= this.range * 60 * 20) return;
        this.timeline.add(new double[]{WorldTypes.fromDimension(player.field_6002.method_8597()).ordinal(),
                player.method_19538().method_10216(), player.method_19538().method_10214(), player.method_19538().method_10215(), player.field_6031, player.field_5965});
    }

    /**
     * The player's UUID and the recorded ticks, laid out as an opponent's tracker receives them
     * (see ReplayManager.convertReplayFile).
     */
    public ByteBuffer toTimeLineBuffer(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16 + this.timeline.size() * 33);
        buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        for (double[] tick : this.timeline) {
            buffer.put((byte) tick[0]).putDouble(tick[1]).putDouble(tick[2]).putDouble(tick[3]).putFloat((float) tick[4]).putFloat((float) tick[5]);
        }
        return buffer;
    }

    @Override
    public void reset() {
        // A new run records from its start.
        this.timeline.clear();
        this.tracking = true;
    }
}
