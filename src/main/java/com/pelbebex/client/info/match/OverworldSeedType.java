/*
 * Overworld seed types a match can have; UNKNOWN stands in when none is known.
 */
package com.pelbebex.client.info.match;

public enum OverworldSeedType {
    VILLAGE,
    SHIPWRECK,
    DESERT_TEMPLE,
    RUINED_PORTAL,
    BURIED_TREASURE,
    UNKNOWN
}
