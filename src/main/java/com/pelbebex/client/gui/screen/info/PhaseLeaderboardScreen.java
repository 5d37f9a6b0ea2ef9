package com.pelbebex.client.gui.screen.info;

import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.widget.UserLeaderboardWidget;
import com.pelbebex.client.info.player.LeaderboardPlayer;
import com.pelbebex.client.utils.ClientUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The season's phase point ranking, fetched once per screen from `phase-leaderboard`.
 */
public class PhaseLeaderboardScreen extends RankedScreen {

    private final CopyOnWriteArrayList<LeaderboardPlayer> players = new CopyOnWriteArrayList<>();
    private UserLeaderboardWidget leaderboardWidget;
    private boolean loaded = false;

    public PhaseLeaderboardScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.phase_point_leaderboard"));
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // A null response keeps the loading text.
            JsonElement result = ClientUtils.getApiResponse("phase-leaderboard");
            if (result == null) return;
            for (JsonElement element : result.getAsJsonObject().getAsJsonArray("users"))
                this.players.add(PelbeBexClient.GSON.fromJson(element, LeaderboardPlayer.class));
            class_310.method_1551().execute(() -> {
                this.loaded = true;
                if (this.leaderboardWidget != null) this.leaderboardWidget.updatePlayerList(this.players, null, false);
            });
        });
    }

    @Override
    protected void method_25426() {
        this.leaderboardWidget = method_25429(new UserLeaderboardWidget(this.field_22787, this, true));
        if (this.loaded) this.leaderboardWidget.updatePlayerList(this.players, null, false);
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        this.leaderboardWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        if (!this.loaded) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }
}
