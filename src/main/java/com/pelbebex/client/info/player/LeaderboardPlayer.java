package com.pelbebex.client.info.player;

import org.jetbrains.annotations.Nullable;

/**
 * A leaderboard row, parsed by Gson: the player's fields plus the season's result.
 */
public class LeaderboardPlayer extends BasePlayer {

    private final SeasonResult seasonResult;

    protected LeaderboardPlayer(String uuid, String nickname, int roleType, @Nullable Integer eloRate, @Nullable Integer eloRank, @Nullable String countryCode, SeasonResult seasonResult) {
        super(uuid, nickname, roleType, eloRate, eloRank, countryCode);
        this.seasonResult = seasonResult;
    }

    public SeasonResult getSeasonResult() {
        return this.seasonResult;
    }
}
