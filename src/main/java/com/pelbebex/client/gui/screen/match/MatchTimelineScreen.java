/*
 * Lists a match's timeline entries as rows of time, nickname and event text under the title, as
 * many as fit above the Back button. scroll holds the index of the first visible entry: each wheel
 * event changes it by one, and render clamps it to the list before drawing. Nicknames come from
 * matching each entry's UUID against the given players. Event text comes from getEventText, which
 * is public and static, so other code can call it without a screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.player.BasePlayer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Every timeline entry of a match in the given order (callers pass it sorted by time): time,
 * player and event, one row each, scrolled with the mouse wheel.
 */
public class MatchTimelineScreen<T extends BasePlayer> extends RankedScreen {

    private final List<MatchTimeline> timelines;
    private final List<T> players;
    /**
     * Index of the first drawn entry; it can go out of range between frames, since only render
     * clamps it.
     */
    private int scroll = 0;

    public MatchTimelineScreen(class_437 parent, List<MatchTimeline> timelines, List<T> players) {
        super(parent, new class_2588("projectelo.button.show_all_timelines"));
        this.timelines = timelines;
        this.players = players;
    }

    @Override
    protected void method_25426() {
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Each wheel event moves one row whatever its size; a positive amount moves toward the
        // first entry.
        this.scroll -= (int) Math.signum(amount);
        return true;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // Rows of 11 px fill the space between y 28 and the button row.
        int rows = (this.field_22790 - 68) / 11;
        // Clamped to 0..size-rows so the last page stays full; with 20 entries and 15 rows scroll
        // stays within 0..5, and with fewer entries than rows it is pinned to 0.
        this.scroll = class_3532.method_15340(this.scroll, 0, Math.max(0, this.timelines.size() - rows));
        // Stops early when the entries run out, so short lists draw fewer rows.
        for (int i = 0; i < rows && this.scroll + i < this.timelines.size(); i++) {
            MatchTimeline timeline = this.timelines.get(this.scroll + i);
            int y = 28 + i * 11;
            // Three columns offset from the centre: the time at -160 in aqua, the nickname at -90
            // and the event at +10.
            method_27535(matrices, this.field_22793, class_2561.method_30163(InGameTimerUtils.timeToStringFormat(timeline.getTime())), this.field_22789 / 2 - 160, y, 0x55FFFF);
            method_27535(matrices, this.field_22793, class_2561.method_30163(getNickname(timeline)), this.field_22789 / 2 - 90, y, 0xFFFFFF);
            method_27535(matrices, this.field_22793, getEventText(timeline.getType()), this.field_22789 / 2 + 10, y, 0xFFFFFF);
        }
    }

    /**
     * A linear search for each drawn row; the first player with a matching UUID wins, and an entry
     * that matches no player shows "?".
     */
    private String getNickname(MatchTimeline timeline) {
        for (T player : this.players) {
            if (player.getUUID().equals(timeline.getUUID())) return player.getNickname();
        }
        return "?";
    }

    /**
     * The mod's own events are translation keys already; the rest are advancement IDs, shown by
     * their advancement title.
     */
    public static class_2561 getEventText(String type) {
        // e.g. story/mine_stone becomes the key advancements.story.mine_stone.title.
        if (type.startsWith("projectelo.")) return new class_2588(type);
        return new class_2588("advancements." + type.replace('/', '.') + ".title");
    }
}
