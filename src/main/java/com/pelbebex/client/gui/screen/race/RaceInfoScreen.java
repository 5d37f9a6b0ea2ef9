package com.pelbebex.client.gui.screen.race;

import com.google.gson.JsonElement;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * This week's race: its number, when it ends and the player's best time. Back goes to the hub.
 */
public class RaceInfoScreen extends RankedScreen {

    private volatile WeeklyRace race = null;

    public RaceInfoScreen() {
        super(RankedMainScreen.create(), new class_2588("projectelo.title.weekly_race"));
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // A null response keeps the loading text.
            JsonElement result = ClientUtils.getApiResponse("weekly-race");
            if (result != null) this.race = PelbeBexClient.GSON.fromJson(result, WeeklyRace.class);
        });
    }

    @Override
    protected void method_25426() {
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        WeeklyRace race = this.race;
        if (race == null) {
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.loading_server"), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
            return;
        }
        int y = this.field_22790 / 2 - 20;
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_number", race.getID()), this.field_22789 / 2, y, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_ends", ClientUtils.timeToDurationFormat(race.getEndDate().getTime())), this.field_22789 / 2, y + 12, 0xFFFFFF);
        String best = race.getUser() == null ? "-" : InGameTimerUtils.timeToStringFormat(race.getUser().getTime());
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.personal_best", best), this.field_22789 / 2, y + 24, 0xFFFFFF);
    }
}
