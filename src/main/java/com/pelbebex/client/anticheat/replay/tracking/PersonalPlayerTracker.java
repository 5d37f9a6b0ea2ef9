package com.pelbebex.client.anticheat.replay.tracking;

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

    public void setRange(int range) {
        this.range = range;
    }

    public void stopTracking() {
        this.tracking = false;
    }

    @Override
    public void reset() {
        this.tracking = true;
    }
}
