package com.pelbebex.client.info.race;

import com.pelbebex.client.info.player.BasePlayer;

/**
 * A player's best time in a weekly race, parsed by Gson.
 */
public class WeeklyRaceRecord {

    private BasePlayer player;
    private long time;

    public BasePlayer getPlayer() {
        return this.player;
    }

    public long getTime() {
        return this.time;
    }
}
