/*
 * Holds one history entry as Gson fills it: the match's id, type, players and result, plus
 * per-player Elo changes looked up by UUID. Dates arrive as epoch seconds and become a Date on
 * each read.
 */
package com.pelbebex.client.info.match.server;

import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.BasePlayer;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A match as listed in a player's history, parsed by Gson.
 */
public class BaseMatchData {

    private int id;
    private MatchType type;
    private List<BasePlayer> players;
    // Absent for decayed matches.
    @Nullable
    private MatchResult result;
    private boolean forfeited;
    private boolean decayed;
    // Epoch seconds.
    private int date;
    @Nullable
    private List<EloChange> changes;

    public int getID() {
        return this.id;
    }

    public MatchType getType() {
        return this.type;
    }

    public List<BasePlayer> getPlayers() {
        return this.players;
    }

    @Nullable
    public MatchResult getResult() {
        return this.result;
    }

    public boolean isForfeited() {
        return this.forfeited;
    }

    public boolean isDecayed() {
        return this.decayed;
    }

    public Date getDate() {
        // Multiplying by 1000L widens to long before scaling, so 1,700,000,000 seconds becomes
        // milliseconds without int overflow.
        return new Date(this.date * 1000L);
    }

    @Nullable
    public EloChange getEloChangeByUUID(UUID uuid) {
        // A missing changes list, or no entry for this UUID, gives null; the first matching entry
        // wins.
        if (this.changes == null) return null;
        for (EloChange change : this.changes) {
            if (change.getUUID().equals(uuid)) return change;
        }
        return null;
    }
}
