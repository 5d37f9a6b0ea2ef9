/*
 * Match record leaderboard: fetches "record-leaderboard", whose response is itself the array of
 * rows, and parses each row as a MatchRecord.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonElement;
import com.pelbebex.client.gui.widget.RecordLeaderboardWidget;
import com.pelbebex.client.info.match.server.MatchRecord;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_350;
import net.minecraft.class_437;

public class RecordLeaderboardScreen extends LeaderboardScreen<MatchRecord> {

    public RecordLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.record_leaderboard"), "record-leaderboard", JsonElement::getAsJsonArray, MatchRecord.class);
    }

    @Override
    protected class_350<?> createWidget(CopyOnWriteArrayList<MatchRecord> records) {
        RecordLeaderboardWidget widget = new RecordLeaderboardWidget(this.field_22787, this);
        // Filled from the list as it stands at this init; the re-init after loading fills it
        // again.
        widget.updatePlayerList(records, null);
        return widget;
    }
}
