/*
 * Lists the four kinds of match. Each has a fixed description shown to players and a translation
 * key built from the constant's lower-cased name.
 */
package com.pelbebex.client.info.match;

import java.util.Locale;

public enum MatchType {
    RANKED("Ranked matches change your Elo. Opponents are found within the queue range, and the seed type follows the distribution on the left."),
    CASUAL("Casual matches do not change your Elo. Opponents are found within a wider range."),
    PRIVATE("Private rooms are joined with a room code. The host chooses the options and manages the players."),
    EVENT("Event matches follow the rules of the current event.");

    // Shown as plain text; only the name goes through translation.
    private final String description;

    MatchType(String description) {
        this.description = description;
    }

    /**
     * For example, RANKED gives projectelo.match_type.ranked. Locale.ROOT keeps the lower-casing
     * the same under every system locale.
     */
    public String getKey() {
        return "projectelo.match_type." + this.name().toLowerCase(Locale.ROOT);
    }

    public String getDescription() {
        return this.description;
    }
}
