package com.pelbebex.client.info.player;

import org.jetbrains.annotations.Nullable;

/**
 * A player's standing in one season, parsed by Gson.
 */
public class SeasonResult {

    @Nullable
    private Integer eloRate;
    private int eloRank;
    private int phasePoint;

    @Nullable
    public Integer getEloRate() {
        return this.eloRate;
    }

    public int getEloRank() {
        return this.eloRank;
    }

    public int getPhasePoint() {
        return this.phasePoint;
    }
}
