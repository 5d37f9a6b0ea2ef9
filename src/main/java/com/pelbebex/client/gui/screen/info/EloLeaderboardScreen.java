/*
 * Shows a leaderboard for one season, optionally filtered by country, fetched from the API on a
 * background executor and handed to a scrolling widget. loadLeaderboard drops cached rows when the
 * season, country or refresh flag changes, then either requests new rows or reuses the cached
 * ones. The field_22763 flags of the two season buttons act as the loading state: loadLeaderboard
 * clears both, and the worker sets them again once data arrives. While both are false, rendering
 * shows loading text and new loads are refused. method_25426 starts the first load with season -1,
 * which asks the server for the current season.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.CountrySelectScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.info.player.PlayerCountry;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.TextureUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;

public class EloLeaderboardScreen extends RankedScreen {
    private class_4185 prevSeasonButton;
    private class_4185 nextSeasonButton;
    private UserLeaderboardWidget leaderboardWidget;
    /**
     * Shared between threads: the worker thread appends to it while the client thread passes it to
     * the widget.
     */
    private final CopyOnWriteArrayList<LeaderboardPlayer> leaderboardData = new CopyOnWriteArrayList<>();
    /**
     * Newest season number, taken from a response requested without a season; it caps
     * nextSeasonButton.
     */
    private int currentSeason = -1;
    /**
     * Season being shown; -1 or 0 means no season parameter is sent, so the server picks the
     * current one.
     */
    private int seasonNumber = -1;
    /**
     * End of the season in milliseconds, or null when the response's endsAt is JSON null.
     */
    private Long seasonEndTime = null;

    /**
     * Scroll offset saved on each click and passed back to the widget; null once the list is
     * discarded.
     */
    private Double previousScrollAmount = null;
    private class_4185 phaseButton;
    private class_4185 countryButton;

    private PlayerCountry selectedCountry = null;
    private boolean shouldRefresh = false;

    public EloLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.elo_leaderboard"));
    }

    public EloLeaderboardScreen(class_437 parent, PlayerCountry playerCountry) {
        this(parent);
        this.selectedCountry = playerCountry;
    }

    /**
     * Switching season or country goes through here, so the season buttons' flags must already
     * exist.
     */
    private void loadLeaderboard(int seasonNumber, PlayerCountry country) {
        // Both flags false means a load is still pending, so a second request is refused rather
        // than run in parallel.
        if (!prevSeasonButton.field_22763 && !nextSeasonButton.field_22763) {
            return;
        } else if (this.seasonNumber != seasonNumber || selectedCountry != country || shouldRefresh) {
            previousScrollAmount = null;
            leaderboardData.clear();
            leaderboardWidget.updatePlayerList(new CopyOnWriteArrayList<>(), 0D, selectedCountry != null);
            shouldRefresh = false;
        }
        this.seasonNumber = seasonNumber;
        // Enters the loading state until the worker or the cached branch re-enables the buttons.
        prevSeasonButton.field_22763 = nextSeasonButton.field_22763 = false;
        // The list is only non-empty when season and country are unchanged and no refresh was
        // asked for.
        if (leaderboardData.isEmpty()) {
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                List<String> params = Lists.newArrayList();
                // For season 3 with a country, the path becomes "leaderboard?season=3&country="
                // followed by the country code.
                if (seasonNumber > 0) params.add("season=" + seasonNumber);
                if (country != null) params.add("country=" + country.getCode());
                JsonElement result = ClientUtils.getApiResponse("leaderboard" + (params.isEmpty() ? "" : "?" + String.join("&", params)));
                // A null response leaves both buttons disabled, so loading text stays and later
                // loads are refused.
                if (result == null) return;
                if (seasonNumber <= 0) {
                    // With no season requested, the returned number becomes both the shown and the
                    // newest season.
                    this.seasonNumber = currentSeason = result.getAsJsonObject().getAsJsonObject("season").get("number").getAsInt();
                }
                JsonElement seasonEnd = result.getAsJsonObject().getAsJsonObject("season").get("endsAt");
                // endsAt is read as seconds and multiplied by a long, so 1,000 becomes 1,000,000
                // ms without int overflow.
                this.seasonEndTime = seasonEnd.isJsonNull() ? null : seasonEnd.getAsInt() * 1000L;
                JsonArray playerListArray = result.getAsJsonObject().getAsJsonArray("users");
                for (JsonElement jsonElement : playerListArray)
                    leaderboardData.add(PelbeBexClient.GSON.fromJson(jsonElement, LeaderboardPlayer.class));
                // With season 4 of 5 both buttons enable; at season 5 only the previous button
                // does, and at season 1 only the next one.
                prevSeasonButton.field_22763 = this.seasonNumber > 1;
                nextSeasonButton.field_22763 = this.seasonNumber < currentSeason;
                selectedCountry = country;
                // The widget is updated on the client thread, not the executor thread.
                class_310.method_1551().execute(() ->
                        leaderboardWidget.updatePlayerList(leaderboardData, previousScrollAmount, selectedCountry != null)
                );
            });
        } else {
            leaderboardWidget.updatePlayerList(leaderboardData, previousScrollAmount, selectedCountry != null);
            prevSeasonButton.field_22763 = this.seasonNumber > 1;
            nextSeasonButton.field_22763 = this.seasonNumber < currentSeason;
            selectedCountry = country;
        }
    }

    @Override
    protected void method_25426() {
        // The widget is created first because the season buttons are placed using its width.
        leaderboardWidget = method_25429(new UserLeaderboardWidget(this.field_22787, this, false));
        prevSeasonButton = method_25411(new class_4185((this.field_22789 - leaderboardWidget.method_25322()) / 2 - 30, 6, 20, 20, class_2561.method_30163("<"), button -> {
            this.loadLeaderboard(seasonNumber - 1, selectedCountry);
        }, (button, matrices, mouseX, mouseY) -> method_25424(matrices, new class_2588("projectelo.button.prev_season"), mouseX, button.field_22761 + button.method_25364())));
        nextSeasonButton = method_25411(new class_4185((this.field_22789 + leaderboardWidget.method_25322()) / 2 + 10, 6, 20, 20, class_2561.method_30163(">"), button -> {
            this.loadLeaderboard(seasonNumber + 1, selectedCountry);
        }, (button, matrices, mouseX, mouseY) -> method_25424(matrices, new class_2588("projectelo.button.next_season"), mouseX, button.field_22761 + button.method_25364())));
        // Needs both season buttons in place, since loadLeaderboard reads and sets their flags.
        this.loadLeaderboard(seasonNumber, selectedCountry);
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
        phaseButton = method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 - 132, this.field_22790 - 32, 24, 24, class_2585.field_24366, button -> this.openScreen(new PhaseLeaderboardScreen(getParent())), (button, matrices, mouseX, mouseY) -> setTooltip(new class_2588("projectelo.title.phase_point_leaderboard"))));
        // The callback only records the country and marks a refresh; the fetch happens on the next
        // loadLeaderboard call.
        countryButton = method_25411(new FreeSizeButtonWidget(this.field_22789 / 2 + 108, this.field_22790 - 32, 24, 24, class_2585.field_24366, button -> this.openScreen(new CountrySelectScreen(this, country -> {
            selectedCountry = country;
            shouldRefresh = true;
        })), (button, matrices, mouseX, mouseY) -> setTooltip(new class_2588("projectelo.tooltip.selected_country").method_27693(": ").method_10852(selectedCountry == null ? new class_2588("gui.none") : new class_2585(selectedCountry.getContext())))));
        // Starts disabled; rendering enables it whenever either season button is enabled, so it
        // stays off while loading.
        countryButton.field_22763 = false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Captured before the click is handled, so a season change keeps this offset unless
        // loadLeaderboard discards the list.
        this.previousScrollAmount = leaderboardWidget.method_25341();
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (this.phaseButton != null) TextureUtils.renderPhasePointIcon(matrices, this.phaseButton.field_22760 + 4, this.phaseButton.field_22761 + 4, 16);
        if (this.countryButton != null) {
            // Kept in step with the loading state every frame.
            this.countryButton.field_22763 = prevSeasonButton.field_22763 || nextSeasonButton.field_22763;
            this.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
            if (selectedCountry == null) {
                method_25293(matrices, countryButton.field_22760 + 4, countryButton.field_22761 + 4, 16, 16, 48, 48, 16, 16, 64, 64);
            } else {
                RenderSystem.pushMatrix();
                // Dims the default icon so the flag drawn on top stands out; the colour is reset
                // to white afterwards.
                RenderSystem.color3f(0.3F, 0.3F, 0.3F);
                method_25293(matrices, countryButton.field_22760 + 4, countryButton.field_22761 + 4, 16, 16, 48, 48, 16, 16, 64, 64);
                RenderSystem.popMatrix();
                RenderSystem.color3f(1F, 1F, 1F);
                PlayerCountry.renderCountryFlag(selectedCountry, matrices, countryButton.field_22760 + 6, countryButton.field_22761 + 8, 12, 8, this, mouseX, mouseY);
            }
        }
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // Same test loadLeaderboard uses to detect a pending load.
        if (!prevSeasonButton.field_22763 && !nextSeasonButton.field_22763) {
            this.renderLoadingText(matrices, field_22789 / 2, field_22790 / 2 - 10);
            method_27534(matrices, field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        } else {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, getSeasonText(), this.field_22789 / 2, 20, 0xFFFFFF);
            if (seasonEndTime != null) {
                int seasonEndWidth = this.field_22793.method_27525(getSeasonText());
                // Hit box spans the centred season text horizontally and rows 20 to 28, the line
                // it is drawn on.
                if (mouseX >= (this.field_22789 - seasonEndWidth) / 2 && mouseX < (this.field_22789 + seasonEndWidth) / 2 && mouseY >= 20 && mouseY < 29) {
                    setTooltip(new class_2588("projectelo.text.season_ends").method_27693(": " + ClientUtils.getDateFormat(new Date(seasonEndTime), false)));
                }
            }
        }
    }

    private class_2561 getSeasonText() {
        // Season number styled with two formatting codes, followed by the end time only when one
        // is known.
        class_5250 text = new class_2588("projectelo.text.profile.season").method_27693(": ").method_10852(new class_2585(String.valueOf(seasonNumber)).method_27695(class_124.field_1054, class_124.field_1067));
        if (seasonEndTime == null) return text;
        // Given the absolute end time in milliseconds from seasonEndTime.
        String endDate = ClientUtils.timeToDurationFormat(seasonEndTime);
        return text.method_27693(" | ").method_10852(
                new class_2588("projectelo.text.season_ends").method_27693(": ").method_10852(
                        new class_2585(endDate).method_27695(class_124.field_1054, class_124.field_1067)
                )
        );
    }
}
