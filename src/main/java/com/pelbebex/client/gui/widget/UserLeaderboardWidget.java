/*
 * Shows the player leaderboard, with one UserEntry per LeaderboardPlayer, in either an Elo mode or
 * a phase-point mode fixed at construction. Each row shows a rank, an optional country flag, the
 * nickname, a right-aligned score, and a blinking marker when the row belongs to the local player.
 * updatePlayerList rebuilds all entries and stores the displayIndex flag that every row reads
 * while rendering. It then sets the scroll to the given value, or else to the local player's row,
 * or else to the top. Clicking a row's last-drawn flag box opens that country's
 * EloLeaderboardScreen, and any other click opens the player's UserProfileScreen.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.info.player.PlayerCountry;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_238;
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

public class UserLeaderboardWidget extends class_4265<UserLeaderboardWidget.UserEntry> {
    private static final class_2960 TRIAL_ICON = new class_2960("realms", "textures/gui/realms/trial_icon.png");

    private final RankedScreen currentScreen;
    /**
     * Chosen once at construction. In phase mode, rows are numbered by list position and show
     * phase points instead of Elo rate.
     */
    private final boolean phaseMode;
    /**
     * Shared by all rows and replaced by each updatePlayerList call, so it takes effect on the
     * next render.
     */
    private boolean displayIndex = false;

    public UserLeaderboardWidget(class_310 minecraftClient, RankedScreen currentScreen, boolean phaseMode) {
        super(minecraftClient, currentScreen.field_22789, currentScreen.field_22790, 36, currentScreen.field_22790 - 40, 11);
        this.currentScreen = currentScreen;
        this.phaseMode = phaseMode;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Wheel input is scaled by 2.5 before the base list applies it.
        return super.method_25401(mouseX, mouseY, amount * 2.5);
    }

    public void updatePlayerList(CopyOnWriteArrayList<LeaderboardPlayer> players, Double prevScroll, boolean displayIndex) {
        this.displayIndex = displayIndex;
        CopyOnWriteArrayList<UserEntry> newEntries = new CopyOnWriteArrayList<>();

        for (LeaderboardPlayer player : players) {
            newEntries.add(new UserEntry(player));
        }

        this.method_25314(newEntries);
        // A given value takes priority. Otherwise the local player's row is placed six rows below
        // the top: index 20 gives field_22741 times 14, with the multiplier clamped to 0..138. If
        // the local player is not listed, the scroll goes back to 0.
        if (prevScroll != null) {
            this.method_25307(prevScroll);
        } else {
            for (int i = 0; i < this.method_25396().size(); i++) {
                UserEntry entry = this.method_25326(i);
                if (entry.player.isMe()) {
                    this.method_25307(this.field_22741 * class_3532.method_15340(i - 6, 0, 138));
                    // Returning here stops at the first row marked as the local player and skips
                    // the reset to 0.
                    return;
                }
            }
            this.method_25307(0);
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    public class UserEntry extends class_4265.class_4266<UserEntry> {
        private final ArrayList<? extends class_364> children = Lists.newArrayList();
        private final LeaderboardPlayer player;
        /**
         * Zero-sized until a flag is drawn, so clicks before then always open the profile. After
         * that it keeps the box from the last frame that drew the flag.
         */
        private class_238 flagBox = new class_238(0, 0, 0, 0, 0, 0);

        public UserEntry(LeaderboardPlayer player) {
            this.player = player;
        }

        public List<? extends class_364> method_25396() {
            return children;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // In index mode the rank is the 1-based position in the list, so the first row reads 1
            // whatever its stored rank. Otherwise the season Elo rank is shown. Both go through
            // BasePlayer.getTextFromEloRank.
            textRenderer.method_27517(matrices, BasePlayer.getTextFromEloRank(phaseMode || displayIndex ? index + 1 : player.getSeasonResult().getEloRank()), x, y, 0xFFFFFF);

            int xOffset = x + 32;

            class_2338 flagPos = new class_2338(xOffset, y + 1, 0);
            // The flag box spans 9 by 6 with a depth of 1, so the click test at z 0 can land
            // inside it. The nickname then shifts 12 to the right.
            if (!SpeedRunOption.getOption(RankedOptions.HIDE_FLAGS_FROM_LEADERBOARD) && PlayerCountry.renderCountryFlag(player.getCountry(), matrices, flagPos.method_10263(), flagPos.method_10264(), 9, 6, currentScreen, mouseX, mouseY)) {
                this.flagBox = new class_238(flagPos, flagPos.method_10069(9, 6, 1));
                xOffset += 12;
            }

            BasePlayer.renderNickname(matrices, xOffset, y, player, currentScreen, mouseX, mouseY);

            if (phaseMode) {
                // Phase points are right-aligned, and their icon is drawn 10 left of where the
                // text starts.
                String scoreText = String.valueOf(player.getSeasonResult().getPhasePoint());
                textRenderer.method_1720(matrices, scoreText, x + entryWidth - textRenderer.method_1727(scoreText), y, 0xFFFFFF);
                TextureUtils.renderPhasePointIcon(matrices, x + entryWidth - textRenderer.method_1727(scoreText) - 10, y, 8);
            } else {
                class_5250 scoreText = BasePlayer.getTextFromEloRate(player.getSeasonResult().getEloRate());
                textRenderer.method_27517(matrices, scoreText, x + entryWidth - textRenderer.method_27525(scoreText), y, 0xFFFFFF);
            }

            if (player.isMe()) {
                class_310.method_1551().method_1531().method_22813(TRIAL_ICON);
                // The low bit of class_156.method_658() / 800 toggles v between 0 and 8, switching
                // between the two frames of the 8 by 16 icon.
                int v = (class_156.method_658() / 800L & 1L) == 1L ? 8 : 0;
                class_332.method_25293(matrices, x - 12, y, 8, 8, 0.0F, v, 8, 8, 8, 16);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // The sound and the screen change happen regardless of super's result, which is only
            // returned.
            boolean isClicked = super.method_25402(mouseX, mouseY, button);

            ClientUtils.playSound(class_3417.field_15015, 1.0f, 0.25f);

            if (flagBox.method_1008(mouseX, mouseY, 0)) {
                class_310.method_1551().method_1507(new EloLeaderboardScreen(currentScreen.getParent(), player.getCountry()));
            } else {
                class_310.method_1551().method_1507(new UserProfileScreen(player.getUUIDString(), currentScreen));
            }
            return isClicked;
        }
    }
}
