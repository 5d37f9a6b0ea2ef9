package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One match with its timelines, parsed by Gson from the matches/<id> response.
 */
public class DetailedMatchData extends BaseMatchData {

    private int season;
    @Nullable
    private OverworldSeedType seedType;
    @Nullable
    private String category;
    private boolean replayExist;
    @Nullable
    private List<MatchTimeline> timelines;

    public int getSeason() {
        return this.season;
    }

    /**
     * Gson leaves a missing or unknown seed type null, which reads as UNKNOWN.
     */
    public OverworldSeedType getSeedType() {
        return this.seedType == null ? OverworldSeedType.UNKNOWN : this.seedType;
    }

    /**
     * The registered category instance, so callers may compare it by identity; ANY when missing.
     */
    public RunCategory getCategory() {
        return RunCategory.getCategory(this.category);
    }

    public boolean isReplayExist() {
        return this.replayExist;
    }

    @Nullable
    public List<MatchTimeline> getTimelines() {
        return this.timelines;
    }
}
