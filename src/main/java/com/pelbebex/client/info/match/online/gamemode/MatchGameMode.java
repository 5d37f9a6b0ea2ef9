/*
 * Base for game modes. fromType turns a room's mode string into a new mode object, and each mode
 * reports its type string and whether seed changes are allowed.
 */
package com.pelbebex.client.info.match.online.gamemode;

public abstract class MatchGameMode {

    public static final String DEFAULT_TYPE = "default";

    /**
     * Unknown types play as the default mode.
     */
    public static MatchGameMode fromType(String type) {
        if (ScoutRouteGameMode.TYPE.equals(type)) return new ScoutRouteGameMode();
        return new DefaultGameMode();
    }

    public abstract boolean enableSeedChange();

    public abstract String getType();
}
