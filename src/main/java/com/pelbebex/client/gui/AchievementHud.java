package com.pelbebex.client.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Announces the newest achievement the server put on the match timeline, for 5 s of match time.
 * Created while the client itself is still being built, so the constructor only keeps the client.
 */
public class AchievementHud {

    private final class_310 client;

    public AchievementHud(class_310 client) {
        this.client = client;
    }

    public void render(class_4587 matrices) {
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            List<MatchTimeline> timelines = match.getTimelines();
            if (timelines.isEmpty()) return;
            MatchTimeline timeline = timelines.get(timelines.size() - 1);
            // Timeline times count from the match start, as the match's real time does.
            if (System.currentTimeMillis() - match.getStartTime() > timeline.getTime() + 5000) return;
            for (OnlinePlayer player : match.getPlayers()) {
                if (!player.getUUID().equals(timeline.getUUID())) continue;
                class_2561 text = new class_2585(player.getNickname() + ": ").method_10852(MatchTimelineScreen.getEventText(timeline.getType()));
                this.client.field_1772.method_27517(matrices, text, (this.client.method_22683().method_4486() - this.client.field_1772.method_27525(text)) / 2f, 16, 0xFFFF55);
            }
        });
    }
}
