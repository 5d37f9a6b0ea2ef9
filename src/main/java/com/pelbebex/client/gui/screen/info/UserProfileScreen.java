/*
 * Loads a player's profile and their recent matches on the worker executor, then hands both to the
 * client thread, which stores them and rebuilds the screen. Until the profile is stored, init adds
 * only the Back button and render draws the title and a loading message. Once it is stored, init
 * creates a match list widget around the profile and fills it with the matches, and render draws
 * that list under a single header row. Both fields are set together inside one client-thread task,
 * and init and render run on that thread too.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.UserMatchListWidget;
import com.pelbebex.client.info.match.server.BaseMatchData;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.PlayerCountry;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;

import java.util.List;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * One player's profile line (head, nickname, Elo, country) over their recent matches. The player
 * is named by nickname or by UUID; the server accepts both.
 */
public class UserProfileScreen extends RankedScreen {

    /**
     * Null until both responses have parsed; init and render branch on it to choose between the
     * loaded layout and the loading text.
     */
    private BasePlayer profile = null;
    private List<BaseMatchData> matches = null;
    /**
     * Stays null while loading, so render skips it; a fresh widget replaces it on each init once
     * the profile is set.
     */
    private UserMatchListWidget matchListWidget = null;

    public UserProfileScreen(String player, class_437 parent) {
        super(parent, new class_2588("projectelo.title.user_profile"));
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // Either request failing keeps the loading text.
            JsonElement profileJson = ClientUtils.getApiResponse("users/" + player);
            JsonElement matchesJson = ClientUtils.getApiResponse("users/" + player + "/matches");
            if (profileJson == null || matchesJson == null) return;
            BasePlayer loadedProfile = PelbeBexClient.GSON.fromJson(profileJson, BasePlayer.class);
            // A TypeToken keeps the element type, which a plain List.class would lose to erasure,
            // so Gson builds BaseMatchData objects rather than generic maps.
            List<BaseMatchData> loadedMatches = PelbeBexClient.GSON.fromJson(matchesJson, new TypeToken<List<BaseMatchData>>() { }.getType());
            // Screen fields and rebuilds belong to the client thread, so the parsed results are
            // published there rather than from the worker.
            class_310.method_1551().execute(() -> {
                this.profile = loadedProfile;
                this.matches = loadedMatches;
                // The match list needs the profile, so the screen is built again around it.
                if (this.field_22787 != null) this.method_25423(this.field_22787, this.field_22789, this.field_22790);
            });
        });
    }

    @Override
    protected void method_25426() {
        // While loading, no list is created and only the Back button below is added.
        if (this.profile != null) {
            // Registered as a child so it receives mouse input; render still draws it by hand,
            // under the buttons.
            this.matchListWidget = method_25429(new UserMatchListWidget(this.field_22787, this, this.profile));
            this.matchListWidget.updateMatchList(this.matches);
        }
        // Back is 200 px wide, centred, and 30 px above the bottom edge; it closes to the parent.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Draw order matters: background, then the list, then the buttons via super, and the title
        // last so nothing covers it.
        method_25420(matrices);
        if (this.matchListWidget != null) this.matchListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        if (this.profile == null) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            return;
        }
        // One line between the title and the list: head, nickname, Elo, then flag and country.
        int x = this.field_22789 / 2 - 150;
        RenderUtils.renderPlayerHead(this.profile.getUUID(), matrices, x, 22, 8, 8);
        // x moves past the 10 px head, the width renderNickname returns and an 8 px gap; e.g. on a
        // 320 px wide screen x starts at 10, and a 40 px nickname puts the Elo text at 10 + 10 +
        // 40 + 8 = 68.
        x += 10 + BasePlayer.renderNickname(matrices, x + 10, 22, this.profile, this, mouseX, mouseY) + 8;
        // The Elo text's returned width plus another 8 px gap gives the flag's x.
        x += BasePlayer.renderEloText(matrices, x, 22, this.profile.getEloRate(), this.profile.getEloRank()) + 8;
        PlayerCountry country = this.profile.getCountry();
        // A null country draws nothing, and the country name is drawn only when renderCountryFlag
        // returns true.
        if (country != null && PlayerCountry.renderCountryFlag(country, matrices, x, 23, 9, 6, this, mouseX, mouseY)) {
            // The name starts 12 px after the flag's x, leaving 3 px past the 9 px wide flag.
            method_27535(matrices, this.field_22793, new class_2585(country.getContext()), x + 12, 22, 0xFFFFFF);
        }
    }
}
