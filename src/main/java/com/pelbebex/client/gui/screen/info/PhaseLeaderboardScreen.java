/*
 * Phase point leaderboard: fetches "phase-leaderboard", whose response is an object holding the
 * rows under "users", and parses each row as a LeaderboardPlayer.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_350;
import net.minecraft.class_437;

public class PhaseLeaderboardScreen extends LeaderboardScreen<LeaderboardPlayer> {

    public PhaseLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.phase_point_leaderboard"), "phase-leaderboard", result -> result.getAsJsonObject().getAsJsonArray("users"), LeaderboardPlayer.class);
    }

    @Override
    protected class_350<?> createWidget(CopyOnWriteArrayList<LeaderboardPlayer> players) {
        UserLeaderboardWidget widget = new UserLeaderboardWidget(this.field_22787, this, true);
        // Filled from the list as it stands at this init; the re-init after loading fills it
        // again.
        widget.updatePlayerList(players, null, false);
        return widget;
    }
}
