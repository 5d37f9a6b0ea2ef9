/*
 * Shows a scrolling leaderboard of match records, with one UserEntry per MatchRecord. Each row
 * shows a rank, an optional country flag, the nickname, a right-aligned time, and a blinking
 * marker when the row belongs to the local player. updatePlayerList replaces every entry and then
 * either restores a given scroll value or jumps to the local player's row. Each entry remembers
 * where it last drew its flag. A click on that box opens the country's EloLeaderboardScreen, and a
 * click anywhere else opens UserMatchInfoScreen for that record.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.info.match.server.MatchRecord;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.PlayerCountry;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2585;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class RecordLeaderboardWidget extends class_4265<RecordLeaderboardWidget.UserEntry> {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    private final RankedScreen currentScreen;

    public RecordLeaderboardWidget(class_310 minecraftClient, RankedScreen currentScreen) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Wheel input is multiplied by 2.5 before the base list handles it.
        return super.method_25401(mouseX, mouseY, amount * 2.5);
    }

    public void updatePlayerList(List<MatchRecord> matchRecords, Double prevScroll) {
        this.method_25314(matchRecords.stream().map(matchRecord -> new UserEntry(matchRecord)).collect(Collectors.toList()));
        // With no previous value, the list scrolls so the local player's row sits six rows below
        // the top. Index 10 gives field_22741 times 4, any index under 6 gives 0, and the
        // multiplier is capped at 88. If the player is not in the list, method_25307 is not called
        // and the list keeps its current scroll.
        if (prevScroll == null) {
            for (int i = 0; i < this.method_25396().size(); i++) {
                UserEntry entry = this.method_25326(i);
                if (entry.matchRecord.getPlayer().isMe()) {
                    this.method_25307(this.field_22741 * class_3532.method_15340(i - 6, 0, 88));
                    break;
                }
            }
        } else {
            this.method_25307(prevScroll);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {
        /**
         * Always empty, because rows have no child elements.
         */
        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final MatchRecord matchRecord;
        /**
         * Zero-sized until a flag is drawn, so no click can hit it before then. It is replaced on
         * each frame that draws the flag.
         */
        private class_238 flagBox = new class_238(0, 0, 0, 0, 0, 0);

        public UserEntry(MatchRecord matchRecord) {
            this.matchRecord = matchRecord;
        }

        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            textRenderer.method_1720(matrices, "#" + matchRecord.getRank(), x, y, 0xFFFFFF);

            // The nickname starts 32 to the right of the rank and moves 12 further when a flag is
            // drawn in front of it.
            int xOffset = x + 32;

            class_2338 flagPos = new class_2338(xOffset, y + 1, 0);
            if (!SpeedRunOption.getOption(RankedOptions.HIDE_FLAGS_FROM_LEADERBOARD) && PlayerCountry.renderCountryFlag(matchRecord.getPlayer().getCountry(), matrices, flagPos.method_10263(), flagPos.method_10264(), 9, 6, currentScreen, mouseX, mouseY)) {
                // The box spans 9 by 6 from the flag's corner, with a z extent of 1 so the click
                // test at z 0 can fall inside it.
                this.flagBox = new class_238(flagPos, flagPos.method_10069(9, 6, 1));
                xOffset += 12;
            }

            BasePlayer.renderNickname(matrices, xOffset, y, matchRecord.getPlayer(), currentScreen, mouseX, mouseY);

            class_5250 timeText = new class_2585(InGameTimerUtils.timeToStringFormat(matchRecord.getTime()));
            textRenderer.method_27517(matrices, timeText, x + entryWidth - textRenderer.method_27525(timeText), y, 0xFFFFFF);

            if (matchRecord.getPlayer().isMe()) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // The low bit of class_156.method_658() divided by 800 picks v 0 or 8, alternating
                // between the two 8 by 8 halves of the 8 by 16 icon, which is drawn 12 left of the
                // row.
                int v = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, v, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The sound and the screen change happen whatever super reports; its result is only
            // passed back to the caller.
            boolean isClicked = super.method_25402(mouseX, mouseY, button);

            ClientUtils.playSound(class_3417.field_15015, 1.0f, 0.25f);

            if (flagBox.method_1008(mouseX, mouseY, 0)) {
                class_310.method_1551().method_1507(new EloLeaderboardScreen(currentScreen.getParent(), matchRecord.getPlayer().getCountry()));
            } else {
                class_310.method_1551().method_1507(new UserMatchInfoScreen(currentScreen, matchRecord.getID()));
            }
            return isClicked;
        }
    }
}
