/*
 * Shows a scrollable list of one player's matches, with one row per BaseMatchData. It also builds
 * a tooltip of match details for the row under the cursor. updateMatchList swaps in a fresh
 * MatchEntry for each match. Each entry takes the client, screen and playerProfile from the owning
 * widget, so the outcome and time columns are judged from that player's side. Clicking a row whose
 * canOpen is true opens a UserMatchInfoScreen with the stored screen as its parent.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.Lists;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.match.server.EloChange;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class UserMatchListWidget extends class_4265<UserMatchListWidget.MatchEntry> {
    private final class_437 screen;
    private final BasePlayer playerProfile;

    public UserMatchListWidget(
            class_310 minecraftClient,
            class_437 currentScreen,
            BasePlayer playerProfile
    ) {
        // Sized from the current screen's two dimension fields; the fixed top, bottom offset and
        // row height go straight to the parent list.
        super(minecraftClient,
                currentScreen.field_22789, currentScreen.field_22790,
                36, currentScreen.field_22790 - 60,
                11);
        this.screen = currentScreen;
        this.playerProfile = playerProfile;
    }

    @Override
    public int method_25322() {
        // Widens the parent's value by 80 so the three columns drawn in method_25343 have more
        // room.
        return super.method_25322() + 80;
    }

    @Override
    protected int method_25329() {
        return super.method_25329() + 40;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The list is drawn first so the tooltip built below lands on top of it. A tooltip needs
        // both a row under the cursor and the cursor inside the widget.
        super.method_25394(matrices, mouseX, mouseY, delta);
        MatchEntry matchEntry = method_25308(mouseX, mouseY);
        if (matchEntry != null && method_25405(mouseX, mouseY)) {
            ArrayList<class_2561> texts = Lists.newArrayList();
            // Decayed matches have no result, so the winner, final time and players heading are
            // skipped. Only a decay note comes before the player lines.
            if (!matchEntry.matchData.isDecayed()) {
                // getWinner with the match returns a BasePlayer; null means a draw, which is shown
                // with the draw text instead of a nickname.
                BasePlayer player = matchEntry.matchData.getResult().getWinner(matchEntry.matchData);
                texts.add(new class_2588("projectelo.text.match.winner").method_27693(": ").method_10852(player != null ? new class_2585(player.getNickname()).method_27692(class_124.field_1054) : new class_2588("projectelo.text.match.draw").method_27695(class_124.field_1080, class_124.field_1056)));
                texts.add(new class_2588("projectelo.text.match.final_time").method_27693(": ").method_10852(new class_2585(InGameTimerUtils.timeToStringFormat(matchEntry.matchData.getResult().getTime())).method_27692(class_124.field_1075)));
                texts.add(class_2585.field_24366);
                texts.add(new class_2588("projectelo.text.match.match_players").method_27693(":"));
            } else {
                texts.add(new class_2588("projectelo.tooltip.elo_decay").method_27692(class_124.field_1080));
            }

            // At most eight players are listed. On the ninth, one summary line carries the
            // remaining count and the loop stops: with 11 players, eight names appear, then a line
            // for 3 more.
            int players = 0;
            for (BasePlayer player : matchEntry.matchData.getPlayers()) {
                if (players >= 8) {
                    texts.add(new class_2585("- ").method_10852(new class_2588("projectelo.tooltip.and_more_players", String.valueOf(matchEntry.matchData.getPlayers().size() - players)).method_27692(class_124.field_1056)));
                    break;
                }

                players++;
                class_5250 playerText = new class_2585("- " + player.getNickname() + " ");
                EloChange eloChange = matchEntry.matchData.getEloChangeByUUID(player.getUUID());
                // The score suffix is added only when an elo change with a rate exists for this
                // UUID; otherwise the line is just the nickname.
                if (eloChange != null && eloChange.getEloRate() != null) {
                    int score = eloChange.getChange();
                    // The sign is written apart from Math.abs. A change of -12 from 1500 reads
                    // "(-12 from 1500)" and +7 reads "(+7 from ...)". A change of 0 reads "(0 from
                    // ...)" with the same formatting as a gain.
                    class_5250 scoreText = new class_2585("(" + (score < 0 ? "-" : (score > 0 ? "+" : "")) + Math.abs(score) + " from " + eloChange.getEloRate() + ")").method_27692(score < 0 ? class_124.field_1061 : class_124.field_1060);
                    playerText = playerText.method_10852(scoreText);
                }
                texts.add(playerText);
            }
            // The click hint uses the same canOpen test that method_25402 uses to decide whether
            // to open the match screen.
            if (matchEntry.canOpen()) {
                texts.add(class_2585.field_24366);
                texts.add(new class_2585("(").method_10852(new class_2588("projectelo.tooltip.click_to_open_match_info")).method_27693(")").method_27692(class_124.field_1054));
            }

            this.screen.method_25417(matrices, texts, mouseX, mouseY);
        }
    }


    /**
     * Replaces every entry with one new MatchEntry per match, in list order; an empty list leaves
     * the widget with no rows.
     */
    public void updateMatchList(List<BaseMatchData> matchResults) {
        this.method_25314(matchResults.stream().map(MatchEntry::new).collect(Collectors.toList()));
    }

    // Focus follows the selected entry
    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * One row of the list. As an inner class it copies the client and screen from the enclosing
     * widget when created, so entries must be built through a widget instance, as updateMatchList
     * does.
     */
    public class MatchEntry extends class_4265.class_4266<MatchEntry> {
        private final List<? extends class_364> elements = Lists.newArrayList();
        private final BaseMatchData matchData;
        private final class_310 client;
        private final class_437 screen;

        public MatchEntry(BaseMatchData matchData) {
            this.matchData = matchData;
            this.client = UserMatchListWidget.this.field_22740;
            this.screen = UserMatchListWidget.this.screen;
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Always the same empty list, so the row has no nested elements.
            return this.elements;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Left column: the match type, then one outcome. Decay is checked first because
            // decayed matches lack a result. A null winner UUID is a draw; otherwise the winner is
            // compared with playerProfile's UUID to pick win or lose.
            this.screen.method_27535(matrices, this.client.field_1772,
                    new class_2588(matchData.getType().getKey()).method_27693(" - ")
                            .method_10852(matchData.isDecayed()
                                    ? new class_2588("projectelo.text.match.decay").method_27692(class_124.field_1080)
                                    : (matchData.getResult().getWinner() == null ? new class_2588("projectelo.text.match.draw").method_27692(class_124.field_1080)
                                    : (matchData.getResult().getWinner().equals(UserMatchListWidget.this.playerProfile.getUUID())
                                    ? new class_2588("projectelo.text.match.win").method_27692(class_124.field_1060)
                                    : new class_2588("projectelo.text.match.lose").method_27692(class_124.field_1061)))),
                    x, y, 16777215);
            // Forfeit takes priority. Otherwise the time is shown only when playerProfile won, so
            // losses, draws and decays (which have no result) show " - ".
            class_5250 finalTimeText = matchData.isForfeited()
                    ? new class_2588("projectelo.text.match.forfeited").method_27695(class_124.field_1080, class_124.field_1056)
                    : (matchData.isDecayed() || !Objects.equals(matchData.getResult().getWinner(), UserMatchListWidget.this.playerProfile.getUUID())
                    ? new class_2585(" - ").method_27692(class_124.field_1080) :
                    new class_2585(InGameTimerUtils.timeToStringFormat(matchData.getResult().getTime())).method_27692(class_124.field_1075));
            // Centres the time text: with entryWidth 300 and text 40 wide, it starts at x + 130.
            this.screen.method_27535(matrices, client.field_1772, finalTimeText, x + ((entryWidth - client.field_1772.method_27525(finalTimeText)) / 2), y, 16777215);
            // Right column: the date, right-aligned by subtracting its width from the row's right
            // edge.
            class_5250 dateText = new class_2585(ClientUtils.timeToDurationFormat(matchData.getDate().getTime()));
            this.screen.method_27535(matrices, client.field_1772, dateText, x + entryWidth - client.field_1772.method_27525(dateText), y, 16777215);
        }

        public boolean canOpen() {
            // Decayed matches and matches with one player or none cannot be opened; both the
            // tooltip hint and click handling depend on this.
            return !matchData.isDecayed() && matchData.getPlayers().size() > 1;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // super runs first, and the result is false whether or not the info screen opened. The
            // new screen gets the widget's screen as parent and the match ID.
            super.method_25402(mouseX, mouseY, button);
            if (this.canOpen()) {
                ClientUtils.playSound(class_3417.field_15015, 1.0F, 0.25F);
                client.method_1507(new UserMatchInfoScreen(screen, matchData.getID()));
            }
            return false;
        }
    }
}
