package com.pelbebex.client.info.match.online;

/**
 * In order of a match's progress; code compares ordinals, so constants must stay in this order.
 */
public enum MatchStatus {
    IDLE(false),
    GENERATE(false),
    READY(true),
    RUNNING(true);

    // True once players are in the match world.
    private final boolean playing;

    MatchStatus(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return this.playing;
    }
}
