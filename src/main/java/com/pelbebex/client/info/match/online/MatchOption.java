/*
 * Holds a room's options as raw strings and bits, and turns them into a game mode, run category
 * and flag object on each getter call.
 */
package com.pelbebex.client.info.match.online;

import com.pelbebex.client.info.match.online.gamemode.MatchGameMode;
import com.redlimerl.speedrunigt.timer.category.RunCategory;

import org.jetbrains.annotations.Nullable;

/**
 * A room's options, parsed by Gson; the field initializers are the defaults for missing keys.
 */
public class MatchOption {

    @Nullable
    private String roomName = null;
    private boolean setSeed = false;
    /**
     * Stored as the raw type string. getGameMode builds a new mode object on every call, and an
     * unrecognized string plays as the default mode.
     */
    private String gameMode = MatchGameMode.DEFAULT_TYPE;
    // Minutes; 0 means no limit.
    private int timeLimit = 0;
    private int timeAttack = 0;
    private String category = "ANY";
    /**
     * Raw bits; getFlag wraps them in a new MatchFlag on each call.
     */
    private int flags = 0;
    private int completions = 0;

    @Nullable
    public String getRoomName() {
        return this.roomName;
    }

    public boolean isSetSeed() {
        return this.setSeed;
    }

    public MatchGameMode getGameMode() {
        return MatchGameMode.fromType(this.gameMode);
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }

    public int getTimeAttack() {
        return this.timeAttack;
    }

    public RunCategory getCategory() {
        return RunCategory.getCategory(this.category);
    }

    public MatchFlag getFlag() {
        return new MatchFlag(this.flags);
    }

    public int getCompletions() {
        return this.completions;
    }
}
