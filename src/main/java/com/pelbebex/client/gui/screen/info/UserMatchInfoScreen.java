/*
 * Shows one ranked match fetched from the server: the winner, final time, forfeit flag, seed type
 * and date, then two chosen players side by side with their split times. The constructor starts an
 * async fetch that fills matchData and a time-sorted timeline list. The tick handler waits for
 * matchData, adds the timeline and replay buttons once, and sets initialized; until then render
 * shows a loading message. Render places the small profile and switch buttons every frame. The
 * last split row switches between entering the End and dragon death, either on a timer or fixed by
 * clicking; dragonDeathToggle and dragonDeathTextBox link render and click handling for this.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayLoadingScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.MatchPlayerListSelectWidget;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.OverworldSeedType;
import com.pelbebex.client.info.match.server.DetailedMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;
import com.redlimerl.speedrunigt.timer.category.RunCategories;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class UserMatchInfoScreen extends RankedScreen {

    /**
     * Set true once the tick handler has added the match-dependent buttons. Cleared in
     * method_25426, so after a re-init the next tick with data adds those buttons again.
     */
    private boolean initialized = false;
    /**
     * Written by the executor thread and read by tick and render. volatile makes the fully built
     * object, and the timelines filled before it, visible to those readers.
     */
    private volatile DetailedMatchData matchData = null;
    /**
     * Copy-on-write because the background thread adds and sorts entries while render loops over
     * the list.
     */
    private final List<MatchTimeline> matchTimelines = Lists.newCopyOnWriteArrayList();

    private class_4185 p1ProfileButton;
    private class_4185 p2ProfileButton;
    private class_4185 p1SwitchButton;
    private class_4185 p2SwitchButton;
    private MatchPlayerListSelectWidget<BasePlayer> playerListWidget;
    /**
     * Left and right column players. Both stay null until the first tick with data picks the first
     * two players. After that, only the player list widget changes them, one side at a time.
     */
    private Pair<BasePlayer, BasePlayer> playerPair = new Pair<>(null, null);
    /**
     * Reference point for the 2.5 second alternation in shouldRenderEnterEndTime.
     */
    private final long openTime = System.currentTimeMillis();
    /**
     * null means the last row alternates on its own. true pins it to dragon death and false pins
     * it to entering the End, because renderEndSplitTexts uses the inverse of this value.
     */
    private Boolean dragonDeathToggle = null;
    /**
     * Hit area for the clickable last split row, used by the hover tooltip and by method_25402.
     * Rebuilt each time renderSplitTexts draws an underlined row.
     */
    private class_238 dragonDeathTextBox = class_238.method_30048(0.0, 0.0, 0.0);
    /**
     * Which column the open player list is choosing for: true for the left player, false for the
     * right.
     */
    private boolean leftIndex = true;

    public UserMatchInfoScreen(class_437 parent, int matchID) {
        super(parent, new class_2588("projectelo.title.match_info"));

        // The request runs on PelbeBexClient.THREAD_EXECUTOR. A null response leaves matchData
        // null, so initialized never becomes true and the loading text stays.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // Requests the "matches/<id>" endpoint, so match 123 becomes "matches/123".
            JsonElement jsonData = ClientUtils.getApiResponse("matches/" + matchID);
            if (jsonData == null) return;

            // getTimelines may be null, in which case the list stays empty and the timeline button
            // stays disabled.
            DetailedMatchData data = PelbeBexClient.GSON.fromJson(jsonData, DetailedMatchData.class);
            if (data.getTimelines() != null) {
                matchTimelines.addAll(data.getTimelines());
                // Ascending time order lets renderSplitTexts keep the first match per player as
                // the earliest time for that split.
                matchTimelines.sort(Comparator.comparingLong(MatchTimeline::getTime));
            }
            // Set last, so the tick that builds the buttons sees the timelines already listed.
            matchData = data;
        });
    }

    /**
     * Callback from the player list. It replaces only the side chosen in startSelectPlayer; for
     * example, with leftIndex false, pair (A,B) and target C, the result is (A,C).
     */
    private void onSelectedPlayer(BasePlayer target) {
        playerListWidget.setVisible(false);
        playerPair = new Pair<>(leftIndex ? target : playerPair.getFirst(), (leftIndex ? playerPair.getSecond() : target));
        // Shows every button again. Render re-hides profile buttons for empty sides and switch
        // buttons when the match has two or fewer players.
        for (class_339 button : this.field_22791) button.field_22764 = true;
    }

    /**
     * The switch buttons become visible only in render, after playerListWidget has been created,
     * so the widget exists here.
     */
    private void startSelectPlayer(boolean leftIndex) {
        this.leftIndex = leftIndex;
        // Adds the widget as a child so it gets input. Render removes it again once it is hidden.
        this.method_25429(this.playerListWidget);
        this.playerListWidget.selectPreviousEntry(leftIndex ? playerPair.getFirst() : playerPair.getSecond());
        this.playerListWidget.setVisible(true);
        // Hides every button so none can be clicked through the list that covers the screen.
        for (class_339 button : this.field_22791) button.field_22764 = false;
    }

    @Override
    protected void method_25426() {
        // Cleared so the next tick adds the timeline and replay buttons again.
        this.initialized = false;

        // The four 12x12 buttons are created at the origin. Render sets their real positions every
        // frame.
        this.p1ProfileButton = method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            if (field_22787 != null && playerPair.getFirst() != null)
                field_22787.method_1507(new UserProfileScreen(playerPair.getFirst().getNickname(), this));
        }));
        this.p1SwitchButton = method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("?").method_27692(class_124.field_1067), button ->
                startSelectPlayer(true)));
        this.p2ProfileButton = method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("i").method_27692(class_124.field_1067), button -> {
            if (field_22787 != null && playerPair.getSecond() != null)
                field_22787.method_1507(new UserProfileScreen(playerPair.getSecond().getNickname(), this));
        }));
        this.p2SwitchButton = method_25411(new FreeSizeButtonWidget(0, 0, 12, 12, new class_2585("?").method_27692(class_124.field_1067), button ->
                startSelectPlayer(false)));
        // Kept hidden until render has placed them, so they never show at the origin.
        this.p1ProfileButton.field_22764 = this.p1SwitchButton.field_22764 = this.p2ProfileButton.field_22764 = this.p2SwitchButton.field_22764 = false;

        // Done button, centred 30 px above the bottom edge, closes the screen.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, (button) -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        // Runs once per init, on the first tick after the fetch has completed.
        if (this.matchData != null && !this.initialized) {
            // Keeps an earlier selection after a re-init. With players [A] the pair becomes (A,
            // null).
            if (this.playerPair.getFirst() == null && this.playerPair.getSecond() == null) {
                this.playerPair = new Pair<>(matchData.getPlayers().get(0), matchData.getPlayers().size()>1?matchData.getPlayers().get(1):null);
            }

            // Three 100-px buttons with 2-px gaps: x from centre-152 to -52, -50 to 50, and 52 to
            // 152. This one is disabled when no timelines arrived.
            method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.show_all_timelines"), (button) -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new MatchTimelineScreen<>(this, matchTimelines, matchData.getPlayers()));
            })).field_22763 = !matchTimelines.isEmpty();

            // Shows the loading screen, then downloads and converts on a new thread. On success,
            // ReplayManager.playReplayProcessor takes over and the thread returns.
            method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.watch_replay"), (button) -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new ReplayLoadingScreen(this));
                    new Thread(() -> {
                        File replayFile = ReplayManager.downloadReplayFile(matchData.getID(), String.valueOf(matchData.getID()), true);
                        if (replayFile != null) {
                            try {
                                ReplayRecordFile replay = ReplayManager.convertReplayFile(replayFile);
                                ReplayManager.playReplayProcessor(this, replay);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reached when the file is null or conversion or playback threw. The
                        // notice screen is opened through execute so the change runs on the client
                        // thread.
                        this.field_22787.execute(() ->
                                this.field_22787.method_1507(new NoticeMessageScreen(this, "projectelo.text.downloading_replay_failed")));
                    }).start();
                }
            })).field_22763 = matchData.isReplayExist();

            // Both replay buttons are enabled only when the match reports a replay.
            method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.download_replay"), (button) -> {
                if (this.field_22787 != null) this.field_22787.method_1507(new UserReplayDownloadScreen(this, this.matchData.getID()));
            })).field_22763 = matchData.isReplayExist();

            this.initialized = true;
        }

        super.method_25393();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Background first, then super draws the buttons on top.
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);

        // Stays until the tick handler has built the buttons, not just until data arrives.
        if (!this.initialized) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            method_27534(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else if (matchData != null) {

            // Created lazily on the first render that has data, using the screen size at that
            // time.
            if (playerListWidget == null) {
                playerListWidget = new MatchPlayerListSelectWidget<>(this.field_22787, this.field_22789, this.field_22790, this.matchData.getPlayers(), this::onSelectedPlayer, false);
                playerListWidget.setVisible(false);
            }

            // While the list is open it covers the screen, and the early return also skips the
            // title.
            if (playerListWidget.isVisible()) {
                playerListWidget.method_25394(matrices, mouseX, mouseY, delta);
                return;
            }
            // Removed every frame while hidden so clicks no longer reach the list.
            // startSelectPlayer adds it back.
            this.field_22786.remove(playerListWidget);

            // Translucent band from y 22 to 72 behind the winner line.
            class_332.method_25294(matrices, 0, 22, this.field_22789, 72, 0x55000000);

            // Everything until popMatrix is drawn at 2x scale. Coordinates are halved, so (6,14)
            // lands at (12,28) on screen, and the mouse position for the nickname is halved to
            // match.
            RenderSystem.pushMatrix();
            RenderSystem.scalef(2, 2, 1);
            class_5250 winnerText = new class_2588("projectelo.text.match.winner").method_27693(":");
            method_27535(matrices, this.field_22793, winnerText, 6, 14, 0xFFFFFF);

            // A null winner means a draw, shown as text in place of the head and name.
            if (matchData.getResult().getWinner() != null) {
                RenderUtils.renderPlayerHead(matchData.getResult().getWinner(), matrices, field_22793.method_27525(winnerText)+8, 14, 8, 8);
                BasePlayer.renderNickname(matrices, field_22793.method_27525(winnerText) + 18, 14, Objects.requireNonNull(matchData.getResult().getWinner(matchData)), this, mouseX / 2, mouseY / 2);
            } else method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.draw"), field_22793.method_27525(winnerText)+8, 14, 0xFFFFFF);
            RenderSystem.popMatrix();

            // Final time and forfeit state are left-aligned at x 12 on rows y 48 and 58.
            method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": " + InGameTimerUtils.timeToStringFormat(matchData.getResult().getTime())), 12, 48, 0xFFFFFF);
            method_27535(matrices, this.field_22793, new class_2588("projectelo.text.match.forfeited").method_27693(": ").method_10852(matchData.isForfeited() ? class_5244.field_24336 : class_5244.field_24337), 12, 58, 0xFFFFFF);

            OverworldSeedType overworldType = matchData.getSeedType();
            // Right-aligned by subtracting the text width from width-12. The translation key uses
            // the lower-cased enum name, and UNKNOWN is not shown.
            if (overworldType != OverworldSeedType.UNKNOWN) {
                class_2561 seedTypeText = new class_2588("projectelo.text.seed_type").method_27693(": ").method_10852(new class_2588("projectelo.seed_structure_type."+overworldType.name().toLowerCase(Locale.ROOT)));
                method_27535(matrices, this.field_22793, seedTypeText, this.field_22789 - 12 - this.field_22793.method_27525(seedTypeText), 48, 0xFFFFFF);
            }

            // Shows the match date, followed by the season and match id in a separate format.
            class_2561 matchDateText = new class_2588("projectelo.text.match_date")
                    .method_27693(": ").method_27693(ClientUtils.timeToDurationFormat(matchData.getDate().getTime())+" ")
                    .method_10852(new class_2585("(Season "+matchData.getSeason()+" / #"+matchData.getID()+")").method_27692(class_124.field_1080));
            method_27535(matrices, this.field_22793, matchDateText, this.field_22789 - 12 - this.field_22793.method_27525(matchDateText), 58, 0xFFFFFF);

            // Seven rows 16 px apart: one player row and six split rows, placed around
            // height/2+margin. halfRowCount is ceil(3.5)=4, so row 0 sits 64 px above that point
            // and row 6 sits 32 px below it.
            int rowCount = 7;
            int margin = 20;

            int rowIndex = 0;
            if (matchData.getPlayers().size() > 1) {
                BasePlayer firstPlayer = playerPair.getFirst();
                BasePlayer secondPlayer = playerPair.getSecond();

                // Centres the head, the profile button and the name around a quarter of the width.
                // With width 400, button width 12 and name width 60, the group is 84 wide and
                // nicknameX = 100-42 = 58.
                int nicknameX = this.field_22789 / 4 - (12 + this.p1ProfileButton.method_25368() + (firstPlayer == null ? this.field_22793.method_1727("-") : BasePlayer.getNicknameWidth(firstPlayer))) / 2;
                int rowOffset = (int) ((rowIndex)-Math.ceil((float)rowCount/2)) * 16;

                if (firstPlayer != null) {
                    RenderUtils.renderPlayerHead(firstPlayer.getUUID(), matrices, nicknameX, this.field_22790 / 2 + margin + rowOffset, 8, 8);
                    BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + margin + rowOffset, firstPlayer, this, mouseX, mouseY);
                } else {
                    method_27535(matrices, this.field_22793, class_2561.method_30163("-"), nicknameX+10, this.field_22790 / 2 + margin + rowOffset, 0xFFFFFF);
                }
                // Mirrors nicknameX around the column centre, minus the button width. With the
                // numbers above, this gives 100+42-12 = 130, and the switch button goes at 144.
                this.p1ProfileButton.field_22760 = this.field_22789 / 4 + (this.field_22789 / 4 - nicknameX) - this.p1ProfileButton.method_25368();
                this.p1ProfileButton.field_22761 = this.field_22790 / 2 + margin + rowOffset - 2;
                // The profile button is visible only when that side has a player.
                this.p1ProfileButton.field_22764 = playerPair.getFirst() != null;
                this.p1SwitchButton.field_22760 = this.p1ProfileButton.field_22760 + 14;
                this.p1SwitchButton.field_22761 = this.p1ProfileButton.field_22761;

                // Same layout for the right column, centred at three quarters of the width.
                nicknameX = this.field_22789 / 4 * 3 - (12 + this.p2ProfileButton.method_25368() + (secondPlayer == null ? this.field_22793.method_1727("-") : BasePlayer.getNicknameWidth(secondPlayer))) / 2;
                if (secondPlayer != null) {
                    RenderUtils.renderPlayerHead(secondPlayer.getUUID(), matrices, nicknameX, this.field_22790 / 2 + margin + rowOffset, 8, 8);
                    BasePlayer.renderNickname(matrices, nicknameX + 10, this.field_22790 / 2 + margin + rowOffset, secondPlayer, this, mouseX, mouseY);
                } else {
                    method_27535(matrices, this.field_22793, class_2561.method_30163("-"), nicknameX+10, this.field_22790 / 2 + margin + rowOffset, 0xFFFFFF);
                }
                this.p2ProfileButton.field_22760 = this.field_22789 / 4 * 3 + (this.field_22789 / 4 * 3 - nicknameX) - this.p2ProfileButton.method_25368();
                this.p2ProfileButton.field_22761 = this.field_22790 / 2 + margin + rowOffset - 2;
                this.p2ProfileButton.field_22764 = playerPair.getSecond() != null;
                this.p2SwitchButton.field_22760 = this.p2ProfileButton.field_22760 + 14;
                this.p2SwitchButton.field_22761 = this.p2ProfileButton.field_22761;

                // rowIndex becomes 1 only when the player row was drawn. The check below
                // requires exactly 1, so a match with a single player never shows split rows.
                rowIndex++;
                // Switching makes sense only when there are more than two players to choose from.
                this.p2SwitchButton.field_22764 = this.p1SwitchButton.field_22764 = matchData.getPlayers().size() > 2;
            }
            // Split rows are drawn only when timelines exist, the match is not decayed, the player
            // row was drawn and the category is ANY. Otherwise a non-ANY category shows its name,
            // and any other case shows the load-failure text.
            if (matchTimelines.isEmpty() || matchData.isDecayed() || rowIndex != 1 || matchData.getCategory() != RunCategories.ANY) {
                if (matchData.getCategory() != RunCategories.ANY) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("speedrunigt.option.timer_category").method_27693(": ").method_10852(matchData.getCategory().getText().method_27692(class_124.field_1054)), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
                } else {
                    drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.failed_load_timeline"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
                }
            } else {
                // Rows 1 to 5 get offsets of -48, -32, -16, 0 and +16, and the end row (index 6)
                // gets +32.
                int halfRowCount = (int)Math.ceil((float) rowCount / 2);

                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_nether"), "story.enter_the_nether", this.field_22790 / 2 + margin + (rowIndex++ - halfRowCount) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_bastion"), "nether.find_bastion", this.field_22790 / 2 + margin + (rowIndex++ - halfRowCount) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_fortress"), "nether.find_fortress", this.field_22790 / 2 + margin + (rowIndex++ - halfRowCount) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.blinded"), "projectelo.timeline.blind_travel", this.field_22790 / 2 + margin + (rowIndex++ - halfRowCount) * 16);
                renderSplitTexts(matrices, new class_2588("projectelo.player.status.eye_spy"), "story.follow_ender_eye", this.field_22790 / 2 + margin + (rowIndex++ - halfRowCount) * 16);
                renderEndSplitTexts(matrices, this.field_22790 / 2 + margin + (rowIndex - halfRowCount) * 16);

                // The tooltip appears while hovering the last row's hit box.
                if (dragonDeathTextBox.method_1008(mouseX, mouseY, 0.0)) {
                    setTooltip(new class_2588("projectelo.tooltip.click_to_change_split"));
                }
            }
        }

        // The title is drawn last, at y 8.
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
    }

    /**
     * True during the first 2.5 s of each 5 s cycle. At 6000 ms, 6000/2500 = 2 and 2%2 = 0, so it
     * is true; at 3000 ms it is false.
     */
    private boolean shouldRenderEnterEndTime() {
        return (System.currentTimeMillis() - openTime) / 2500 % 2 == 0;
    }

    private void renderEndSplitTexts(class_4587 matrices, int y) {
        BasePlayer firstPlayer = playerPair.getFirst();
        BasePlayer secondPlayer = playerPair.getSecond();

        Long firstTime = null;
        Long secondTime = null;

        boolean shouldEnterEnd = shouldRenderEnterEndTime();
        // Each player's dragon death time is replaced by later entries until both are found, and
        // then the loop stops.
        for (MatchTimeline timeline : matchTimelines) {
            if (firstPlayer != null && timeline.getUUID().equals(firstPlayer.getUUID()) && Objects.equals(timeline.getType(), "projectelo.timeline.dragon_death")) {
                firstTime = timeline.getTime();
            }
            if (secondPlayer != null && timeline.getUUID().equals(secondPlayer.getUUID()) && Objects.equals(timeline.getType(), "projectelo.timeline.dragon_death")) {
                secondTime = timeline.getTime();
            }
            if (firstTime != null && secondTime != null) break;
        }

        // If either player lacks a dragon death, the row shows entering the End unless a click has
        // pinned it.
        shouldEnterEnd |= firstTime == null || secondTime == null;

        // A pinned choice wins even when a time is missing; that side then shows no time.
        if (dragonDeathToggle != null) shouldEnterEnd = !dragonDeathToggle;
        if (shouldEnterEnd) {
            // Underlined, and so made clickable, only when both players killed the dragon.
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.enter_end"), "story.enter_the_end", y, firstTime != null && secondTime != null);
        } else {
            renderSplitTexts(matrices, new class_2588("projectelo.player.status.dragon_death"), "projectelo.timeline.dragon_death", y, true);
        }
    }

    /**
     * Plain split row without underline, which leaves the hit box unchanged.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y) {
        renderSplitTexts(matrices, display, advancementID, y, false);
    }

    /**
     * Draws the label in the centre and each player's earliest time for advancementID at a quarter
     * and three quarters of the width, with the difference from the other player.
     */
    private void renderSplitTexts(class_4587 matrices, class_5250 display, String advancementID, int y, boolean underline) {
        BasePlayer firstPlayer = playerPair.getFirst();
        BasePlayer secondPlayer = playerPair.getSecond();

        Long firstTime = null;
        Long secondTime = null;

        display = display.method_27692(class_124.field_1075);
        if (underline) {
            display = display.method_27692(class_124.field_1073);
            int displayTextWidth = this.field_22793.method_27525(display);
            // Box around the centred label with 2 px padding and z from 0 to 1, so the checks at z
            // 0 hit it. With width 400 and text 60, it spans x 168 to 232.
            dragonDeathTextBox = new class_238(((field_22789 - displayTextWidth) / 2f - 2), (y - 2), 0, ((field_22789 + displayTextWidth) / 2f + 2), (y + this.field_22793.field_2000 + 2), 1);
        }
        drawCenteredTextWithShadow(matrices, this.field_22793, display, this.field_22789 / 2, y, 0xFFFFFF);
        for (MatchTimeline timeline : matchTimelines) {
            // The firstTime == null check keeps the earliest entry, given the sorted list.
            if (firstPlayer != null && timeline.getUUID().equals(firstPlayer.getUUID()) && Objects.equals(timeline.getType(), advancementID) && firstTime == null) {
                firstTime = timeline.getTime();
            }
            if (secondPlayer != null && timeline.getUUID().equals(secondPlayer.getUUID()) && Objects.equals(timeline.getType(), advancementID) && secondTime == null) {
                secondTime = timeline.getTime();
            }
            if (firstTime != null && secondTime != null) break;
        }

        if (firstTime != null) {
            // Own time minus the other's time, formatted separately for negative, positive and
            // zero. If the first player is at 5:00 and the second at 5:30, the first shows "(-"
            // plus 30 s and the second "(+" plus 30 s. A missing other time appends empty text.
            long differentTime = secondTime == null ? -1 : firstTime-secondTime;
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(firstTime)).method_10852(secondTime == null ? class_2585.field_24366 :
                            new class_2585(" (" + (differentTime < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")")
                                    .method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4, y, 0xFFFFFF);
        }
        if (secondTime != null) {
            long differentTime = firstTime == null ? -1 : secondTime-firstTime;
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(InGameTimerUtils.timeToStringFormat(secondTime)).method_10852(firstTime == null ? class_2585.field_24366 :
                            new class_2585(" (" + (differentTime < 0 ? "-" : "+") + InGameTimerUtils.timeToStringFormat(Math.abs(differentTime)) + ")")
                                    .method_27692(differentTime < 0 ? class_124.field_1060 : differentTime > 0 ? class_124.field_1061 : class_124.field_1054)),
                    this.field_22789 / 4 * 3, y, 0xFFFFFF);
        }
    }

    /**
     * Clicking the last row pins it: the first click freezes it on the row not shown at that
     * moment, and each later click flips it. A click sound plays, and the event still goes to
     * super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (dragonDeathTextBox.method_1008(mouseX, mouseY, 0.0)) {
            if (dragonDeathToggle == null) dragonDeathToggle = shouldRenderEnterEndTime();
            else dragonDeathToggle = !dragonDeathToggle;

            if (this.field_22787 != null) this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_15015, 1));
        }

        return super.method_25402(mouseX, mouseY, button);
    }
}
