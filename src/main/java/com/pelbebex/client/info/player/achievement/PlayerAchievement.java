package com.pelbebex.client.info.player.achievement;

/**
 * An element of a player's achievements list. The client only carries the list, so none of an
 * achievement's contents are read.
 */
public class PlayerAchievement {
}
