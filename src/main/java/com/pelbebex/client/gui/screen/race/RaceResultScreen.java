package com.pelbebex.client.gui.screen.race;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Shown when a race run completes: the final time, the previous best and the place the week's
 * best now takes. It cannot be closed until markEnd, which the race calls from a worker thread
 * once the result has had time to upload.
 */
public class RaceResultScreen extends RankedScreen {

    private final WeeklyRace race;
    private final long finalTime;
    private final long place;
    private volatile boolean ended = false;
    private class_4185 doneButton;

    public RaceResultScreen(class_437 parent, WeeklyRace race) {
        super(parent, new class_2588("projectelo.title.completed"));
        this.race = race;
        // Taken now, before the timer moves on.
        this.finalTime = InGameTimer.getInstance().getInGameTime();
        // One after every record faster than the better of this run and the previous best.
        long best = race.getUser() == null ? this.finalTime : Math.min(this.finalTime, race.getUser().getTime());
        this.place = 1 + race.getLeaderboard().stream().filter(record -> record.getTime() < best).count();
    }

    public void markEnd() {
        this.ended = true;
    }

    @Override
    protected void method_25426() {
        this.doneButton = method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24334, button -> method_25419()));
    }

    @Override
    public void method_25419() {
        if (this.ended) super.method_25419();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.doneButton.field_22763 = this.ended;
        method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_number", this.race.getID()), this.field_22789 / 2, this.field_22790 / 2 - 12, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.match.final_time").method_27693(": " + InGameTimerUtils.timeToStringFormat(this.finalTime)), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        String best = this.race.getUser() == null ? "-" : InGameTimerUtils.timeToStringFormat(this.race.getUser().getTime());
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.personal_best", best), this.field_22789 / 2, this.field_22790 / 2 + 12, 0xFFFFFF);
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_place", this.place), this.field_22789 / 2, this.field_22790 / 2 + 24, 0xFFFFFF);
    }
}
