package com.pelbebex.client.info.race;

/**
 * An event of the current race run. The race only keeps the list and clears it per run, so none
 * of an entry's contents are read.
 */
public class RaceTimeline {
}
