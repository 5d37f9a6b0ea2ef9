package com.pelbebex.client.info.race;

import com.pelbebex.client.info.match.MatchSplit;

/**
 * A split the current race run reached, at its in-game time. The race only keeps the list and
 * clears it per run.
 */
public class RaceTimeline {

    private final MatchSplit split;
    private final long time;

    public RaceTimeline(MatchSplit split, long time) {
        this.split = split;
        this.time = time;
    }
}
