package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class MatchResult {

    // Null for a draw.
    @Nullable
    private String winner;
    private long time;

    @Nullable
    public UUID getWinner() {
        return this.winner == null ? null : UUIDUtils.fromString(this.winner);
    }

    /**
     * The winner among the match's players; null for a draw or a winner not in the list.
     */
    @Nullable
    public BasePlayer getWinner(BaseMatchData matchData) {
        UUID winner = this.getWinner();
        if (winner == null) return null;
        for (BasePlayer player : matchData.getPlayers()) {
            if (winner.equals(player.getUUID())) return player;
        }
        return null;
    }

    public long getTime() {
        return this.time;
    }
}
