package com.pelbebex.client.info.match.online.gamemode;

/**
 * Players first scout the seed without touching the world, then play the route they planned.
 */
public class ScoutRouteGameMode extends MatchGameMode {

    public static final String TYPE = "scout_route";

    @Override
    public boolean enableSeedChange() {
        // The seed is known before play starts, so there is nothing to vote away.
        return false;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    // Nothing announces a scouting phase yet, so play is never locked.
    public boolean isScouting() {
        return false;
    }
}
