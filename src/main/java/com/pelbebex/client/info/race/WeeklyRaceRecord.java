package com.pelbebex.client.info.race;

/**
 * A player's best time in a weekly race, parsed by Gson.
 */
public class WeeklyRaceRecord {

    private long time;

    public long getTime() {
        return this.time;
    }
}
