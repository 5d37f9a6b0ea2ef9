/*
 * The mode any unrecognized type string falls back to; it allows seed changes.
 */
package com.pelbebex.client.info.match.online.gamemode;

public class DefaultGameMode extends MatchGameMode {

    @Override
    public boolean enableSeedChange() {
        return true;
    }

    @Override
    public String getType() {
        return DEFAULT_TYPE;
    }
}
