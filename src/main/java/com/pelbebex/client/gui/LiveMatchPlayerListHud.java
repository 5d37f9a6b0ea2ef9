/*
 * Draws a centered, multi-column player list for a live online match: a wrapped title line, one
 * row per player and a wrapped footer naming the match. The render method sorts a copy of the
 * match's players, then measures every nickname and score to size the columns. It then paints
 * three stacked backdrops, each covering a header, row or footer block that is as wide as the
 * widest of them. renderLatencyIcon is called once per drawn row to put a status icon at that
 * column's right edge. The class keeps no per-frame state; everything is recomputed on each call.
 */
package com.pelbebex.client.gui;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

public class LiveMatchPlayerListHud extends class_332 {

    /**
     * Built once when the class loads, so the version shown is read a single time from the mod
     * metadata.
     */
    private static final class_2561 HEADER_TEXT = new class_2585("\n      MCSR Ranked v" + PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString() + "      \n").method_27695(class_124.field_1054, class_124.field_1067);
    /**
     * Rebuilt on every render call from the match passed in, so the footer follows changes to the
     * match's display name.
     */
    private static final Function<OnlineMatch, class_2561> FOOTER_TEXT = onlineMatch -> new class_2585("\n")
            .method_10852(new class_2588("projectelo.text.match.current_match").method_27695(class_124.field_1054, class_124.field_1067)).method_27693("\n")
            .method_10852(onlineMatch.getDisplayName()).method_27693("\n");

    /**
     * Lays out and draws the whole list in one pass; scaledWidth is the drawing area's width and
     * is used both to center the board and to cap its width at scaledWidth - 50.
     */
    public void render(class_4587 matrixStack, int scaledWidth, OnlineMatch onlineMatch) {
        class_310 client = class_310.method_1551();
        // Returns without drawing anything while client.field_1724 is null.
        if (client.field_1724 == null) return;

        // Sort keys in order: non-spectator players before spectators, then players whose status
        // is not a spectate state, then COMPLETED players first, then by the natural order of the
        // last split data, then by Elo descending. The Elo arguments are swapped to get descending
        // order, and a null Elo counts as -1, so 1500 sorts before 1200 and both sort before an
        // unrated player.
        Ordering<OnlinePlayer> ordering = Ordering.from((onlinePlayer1, onlinePlayer2) -> ComparisonChain.start()
                .compareFalseFirst(onlinePlayer1.isSpectator(), onlinePlayer2.isSpectator())
                .compareFalseFirst(onlinePlayer1.getStatus().isSpectate(), onlinePlayer2.getStatus().isSpectate())
                .compareTrueFirst(onlinePlayer1.getStatus() == PlayerStatus.COMPLETED, onlinePlayer2.getStatus() == PlayerStatus.COMPLETED)
                .compare(onlineMatch.getPlayLog(onlinePlayer1).getLastSplitData(), onlineMatch.getPlayLog(onlinePlayer2).getLastSplitData())
                .compare(onlinePlayer2.getEloRate() == null ? -1 : onlinePlayer2.getEloRate(), onlinePlayer1.getEloRate() == null ? -1 : onlinePlayer1.getEloRate())
                .result());
        // sortedCopy returns a new list, so the match's own player collection keeps its order.
        List<OnlinePlayer> playerList = ordering.sortedCopy(onlineMatch.getPlayers());
        // Holds the score text for each player that has one; players without an entry get an empty
        // score slot further down.
        Map<OnlinePlayer, class_2561> playerScore = Maps.newHashMap();

        int maxNicknameWidth = 0, maxScoreWidth = 0, width;
        for (OnlinePlayer player : playerList) {
            width = BasePlayer.getNicknameWidth(player);
            maxNicknameWidth = Math.max(maxNicknameWidth, width);

            // A nonzero completion time takes precedence and is shown as a formatted time.
            // Otherwise a rated non-spectator shows their Elo. Each text starts with a space, and
            // its measured width feeds maxScoreWidth so every column reserves the same score slot.
            long completion = onlineMatch.getPlayLog(player).getCompletion();
            if (completion != 0) {
                playerScore.put(player, new class_2585(" " + InGameTimerUtils.timeToStringFormat(completion)).method_27692(class_124.field_1075));
                width = client.field_1772.method_27525(playerScore.get(player));
                maxScoreWidth = Math.max(maxScoreWidth, width);
            } else if (player.getEloRate() != null && !player.isSpectator()) {
                playerScore.put(player, new class_2585(" " + player.getEloRate()).method_27692(class_124.field_1054));
                width = client.field_1772.method_27525(playerScore.get(player));
                maxScoreWidth = Math.max(maxScoreWidth, width);
            }
        }

        // While a scout-route match is in its scouting phase, split icons are hidden for every
        // row.
        boolean disableIcon = onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).isScouting();
        // At most 80 players are laid out; any beyond that are not drawn.
        playerList = playerList.subList(0, Math.min(playerList.size(), 80));
        int playerCount = playerList.size();
        int rowsPerColumn = playerCount;
        int columnCount = 1;
        // add columns until each holds at most 20 rows
        while (rowsPerColumn > 20) {
            ++columnCount;
            // Rows per column is the ceiling of playerCount / columnCount, so the last column may
            // be shorter. For 45 players, two columns give 23 rows, still over 20; three columns
            // give 15 rows each.
            rowsPerColumn = (playerCount + columnCount - 1) / columnCount;
        }

        // Per-column width: the natural width (nickname + score + 31 fixed pixels) times the
        // column count, capped at scaledWidth - 50, then split evenly. With 2 columns, 60 px
        // nicknames, 30 px scores and scaledWidth 400, that is min(242, 350) / 2 = 121.
        int scoreboardWidth = Math.min(columnCount * (maxNicknameWidth + maxScoreWidth + 31), scaledWidth - 50) / columnCount;
        // Centers the columns and the 5-pixel gaps between them on the screen.
        int scoreboardStartX = scaledWidth / 2 - (scoreboardWidth * columnCount + (columnCount - 1) * 5) / 2;
        int scoreboardHeight = 10;
        // Starts from the columns' total width; the loops below widen it to fit the longest header
        // or footer line, so all three backdrops share one width.
        int boardWidth = scoreboardWidth * columnCount + (columnCount - 1) * 5;

        // The header is wrapped into lines no wider than scaledWidth - 50, the same cap the
        // columns use.
        List<class_5348> headerTexts = client.field_1772.method_1728(HEADER_TEXT, scaledWidth - 50);

        for (class_5348 orderedText : headerTexts) {
            boardWidth = Math.max(boardWidth, client.field_1772.method_27525(orderedText));
        }

        List<class_5348> footerTexts = client.field_1772.method_1728(FOOTER_TEXT.apply(onlineMatch), scaledWidth - 50);

        for (class_5348 footerText : footerTexts) {
            boardWidth = Math.max(boardWidth, client.field_1772.method_27525(footerText));
        }

        // Header backdrop: one pixel of margin on each side and above, and 9 pixels of height per
        // header line.
        method_25294(matrixStack, scaledWidth / 2 - boardWidth / 2 - 1, scoreboardHeight - 1, scaledWidth / 2 + boardWidth / 2 + 1, scoreboardHeight + headerTexts.size() * 9, Integer.MIN_VALUE);

        for (class_5348 headerText : headerTexts) {
            int textWidth = client.field_1772.method_27525(headerText);
            client.field_1772.method_27517(matrixStack, headerText, scaledWidth / 2 - textWidth / 2, scoreboardHeight, -1);
            scoreboardHeight += 9;
        }

        // Leaves a one-pixel gap between the header and the player rows.
        scoreboardHeight += 1;

        // A single backdrop for all player rows, sized to the tallest column (rowsPerColumn rows
        // of 9 pixels).
        method_25294(matrixStack, scaledWidth / 2 - boardWidth / 2 - 1, scoreboardHeight - 1, scaledWidth / 2 + boardWidth / 2 + 1, scoreboardHeight + rowsPerColumn * 9, Integer.MIN_VALUE);

        int rowColor = client.field_1690.method_19344(553648127);

        for (int index = 0; index < playerCount; ++index) {
            // Players fill columns top to bottom before moving right. With 15 rows per column,
            // index 17 lands in column 1, row 2.
            int column = index / rowsPerColumn;
            int rows = index % rowsPerColumn;
            int entryX = scoreboardStartX + column * scoreboardWidth + column * 5;
            int row = scoreboardHeight + rows * 9;
            method_25294(matrixStack, entryX, row, entryX + scoreboardWidth, row + 8, rowColor);
            // Color and blend state are reset on every row before the textured icon and head are
            // drawn, so leftover state from the row fill does not tint them.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableAlphaTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            if (index < playerList.size()) {
                OnlinePlayer player = playerList.get(index);

                MatchSplit lastSplit = onlineMatch.getPlayLog(player).getLastSplit();
                // The split icon is drawn only for non-spectators, and only when icons aren't
                // disabled for scouting, the hide-opponent-advancement option is off, and the last
                // split has a texture coordinate (getU() > -1). Without an icon, the 9-pixel slot
                // stays empty.
                if (!disableIcon && !player.isSpectator() && !SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_ADVANCEMENT) && lastSplit.getU() > -1) {
                    client.method_1531().method_22813(LiveMatchHud.STRUCTURE_ICONS);
                    class_332.method_25293(matrixStack, entryX, row, 8, 8, lastSplit.getU(), lastSplit.getV(), 16, 16, 64, 64);
                }

                // Active players get color -1; spectators and players in a spectate status get the
                // other color.
                int textColor = !player.isSpectator() && !player.getStatus().isSpectate() ? -1 : -1862270977;
                entryX += 9;

                RenderUtils.renderPlayerHead(player.getDisplayUUID(), matrixStack, entryX, row, 8, 8);
                entryX += 9;

                BasePlayer.renderNickname(matrixStack, entryX, row, player, textColor);

                if (!player.isSpectator()) {
                    // The score is right-aligned inside a slot that starts one pixel after the
                    // widest nickname, so scores line up across rows and columns.
                    int scoreStart = entryX + maxNicknameWidth + 1;
                    int scoreEnd = scoreStart + maxScoreWidth;
                    // This is true only when maxScoreWidth exceeds 5, so the score is skipped when
                    // no player has a score text wide enough.
                    if (scoreEnd - scoreStart > 5) {
                        class_2561 scoreText = playerScore.get(player);
                        if (scoreText != null) {
                            client.field_1772.method_27517(matrixStack, scoreText, scoreEnd - client.field_1772.method_27525(scoreText), row, 16777215);
                        }
                    }
                }

                // Subtracting the two 9-pixel advances brings x back to the column's left edge, so
                // the icon lands at the right edge of this column.
                renderLatencyIcon(matrixStack, scoreboardWidth, entryX - 9 - 9, row, player);
            }
        }

        // Moves below the tallest column plus one pixel, then draws the footer backdrop and lines
        // the same way as the header.
        scoreboardHeight += rowsPerColumn * 9 + 1;
        method_25294(matrixStack, scaledWidth / 2 - boardWidth / 2 - 1, scoreboardHeight - 1, scaledWidth / 2 + boardWidth / 2 + 1, scoreboardHeight + footerTexts.size() * 9, Integer.MIN_VALUE);
        for (class_5348 footerText : footerTexts) {
            int textWidth = client.field_1772.method_27525(footerText);
            client.field_1772.method_27517(matrixStack, footerText, scaledWidth / 2 - textWidth / 2, scoreboardHeight, -1);
            scoreboardHeight += 9;
        }
    }

    /**
     * Draws a 10×8 icon 11 pixels in from the right end of the span that starts at x and is width
     * pixels wide.
     */
    private void renderLatencyIcon(class_4587 matrixStack, int width, int x, int y, OnlinePlayer player) {
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        class_310.method_1551().method_1531().method_22813(field_22737);

        // An online player uses texture row v = 176; anyone else uses row 5, i.e. v = 176 + 5 × 8
        // = 216.
        int iconIndex = player.getStatus().isOnline() ? 0 : 5;
        // Raises the value read by method_25305 by 100 for this one draw and lowers it by the same
        // amount afterwards, so later draws see the original value.
        this.method_25304(this.method_25305() + 100);
        this.method_25302(matrixStack, x + width - 11, y, 0, 176 + iconIndex * 8, 10, 8);
        this.method_25304(this.method_25305() - 100);
    }
}
