package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.player.BasePlayer;

/**
 * One row of a record leaderboard: a player's best time and the match it was set in.
 */
public class MatchRecord {

    private int id;
    private int rank;
    private long time;
    private BasePlayer player;

    public int getID() {
        return this.id;
    }

    public int getRank() {
        return this.rank;
    }

    public long getTime() {
        return this.time;
    }

    public BasePlayer getPlayer() {
        return this.player;
    }
}
