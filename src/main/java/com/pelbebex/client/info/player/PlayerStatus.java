/*
 * Player states in a room. Each says whether the player counts as online and whether they
 * spectate; only FORFEITED does both.
 */
package com.pelbebex.client.info.player;

public enum PlayerStatus {
    ONLINE(true, false),
    COMPLETED(true, false),
    // Forfeited players stay in the room and watch the others.
    FORFEITED(true, true),
    OFFLINE(false, false);

    private final boolean online;
    private final boolean spectate;

    PlayerStatus(boolean online, boolean spectate) {
        this.online = online;
        this.spectate = spectate;
    }

    public boolean isOnline() {
        return this.online;
    }

    public boolean isSpectate() {
        return this.spectate;
    }
}
