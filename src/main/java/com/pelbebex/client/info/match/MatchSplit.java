package com.pelbebex.client.info.match;

/**
 * Declared in the order a run reaches them, which PlayLog uses to rank players. Each split names
 * a 16x16 cell of the 64x64 structure icon atlas; NONE has no icon. The lower-case names are keys
 * of saved world data, so constants must not be renamed.
 */
public enum MatchSplit {
    NONE(-1, -1),
    ENTER_NETHER(16, 16),
    ENTER_BASTION(32, 16),
    ENTER_FORTRESS(48, 16),
    BLIND_TRAVEL(0, 32),
    EYE_SPY(16, 32),
    ENTER_END(32, 32),
    COMPLETE_MATCH(48, 32);

    private final int u;
    private final int v;

    MatchSplit(int u, int v) {
        this.u = u;
        this.v = v;
    }

    public int getU() {
        return this.u;
    }

    public int getV() {
        return this.v;
    }
}
