/*
 * Holds read-only per-player permission flags and limits, built from JSON through GSON in of(),
 * with getters that expose each short field under a descriptive name.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.PelbeBexClient;

public class PlayerPermission {
    private final boolean ap;
    private final boolean jr;
    private final boolean crn;
    private final boolean cst;
    private final boolean cbi;
    private final int mpa;
    private final int mprp;
    private final int mrp;

    /**
     * Parameter order differs from field order: the fourth argument, customBackgroundImage, goes
     * to cbi, and the fifth, customSeedType, goes to cst. Callers must follow the parameter order.
     */
    public PlayerPermission(boolean anonymousProfile, boolean joinRequest, boolean customRoomName, boolean customBackgroundImage, boolean customSeedType, int maxPinnedAchievements, int maxPrivateRoomPlayers, int maxPrivateRoomReplays) {
        this.ap = anonymousProfile;
        this.jr = joinRequest;
        this.crn = customRoomName;
        this.cbi = customBackgroundImage;
        this.cst = customSeedType;
        this.mpa = maxPinnedAchievements;
        this.mprp = maxPrivateRoomPlayers;
        this.mrp = maxPrivateRoomReplays;
    }

    public static PlayerPermission of(String json) {
        // Returns exactly what GSON produces. For an empty string GSON returns null, so callers
        // get null rather than a default object.
        return PelbeBexClient.GSON.fromJson(json, PlayerPermission.class);
    }

    public boolean isAnonymousProfile() {
        return this.ap;
    }

    public boolean isCustomRoomName() {
        return this.crn;
    }

    public boolean isJoinRequest() {
        return this.jr;
    }

    public boolean isCustomSeedType() { return this.cst; }

    public boolean isCustomBackgroundImage() {
        return this.cbi;
    }

    public int getMaxPinnedAchievements() { return this.mpa; }

    public int getMaxPrivateRoomPlayers() { return this.mprp; }

    /**
     * Returns mrp, the value passed as maxPrivateRoomReplays.
     */
    public int getMaxPrivateRoomReplayLimit() { return this.mrp; }
}
