package com.pelbebex.client.info;

/**
 * Queue and decay settings from the server's arguments response, parsed by Gson; the field
 * initializers are the values used for missing keys.
 */
public class MatchArgument {

    private int rankedEloDifferent = 200;
    private int casualEloDifferent = 400;
    private int decayRank = 50;
    private int decayDays = 7;
    private int decayAmount = 15;

    public int getRankedEloDifferent() {
        return this.rankedEloDifferent;
    }

    public int getCasualEloDifferent() {
        return this.casualEloDifferent;
    }

    public int getDecayRank() {
        return this.decayRank;
    }

    public int getDecayDays() {
        return this.decayDays;
    }

    public int getDecayAmount() {
        return this.decayAmount;
    }
}
