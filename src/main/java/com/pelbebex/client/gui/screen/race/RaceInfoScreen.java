/*
 * Fetches the weekly race on the worker executor, builds a WeeklyRace from the JSON fields and
 * publishes it on the client thread, rebuilding the screen if it is showing. Each init with a
 * loaded race registers it as the current race and adds up to ten leaderboard buttons plus Start
 * and Practice. Clicking a leaderboard row sets that record as the ghost and rebuilds, so the
 * chosen row turns inactive. play loads the ghost replay off the client thread, then creates the
 * world on it and closes the screen, while closing with Back clears the current race.
 */
package com.pelbebex.client.gui.screen.race;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * This week's race: its number, when it ends, the player's best time and the leaderboard, whose
 * rows choose the ghost. The race is current while this screen shows it; Back goes to the hub.
 */
public class RaceInfoScreen extends RankedScreen {

    /**
     * Written only on the client thread; init and render copy it into a local before using it.
     */
    private WeeklyRace race = null;

    public RaceInfoScreen() {
        // The parent is always a new main screen, so Back lands on the hub whatever screen opened
        // this one.
        super(RankedMainScreen.create(), new class_2588("projectelo.title.weekly_race"));
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            // A null response keeps the loading text.
            JsonElement result = ClientUtils.getApiResponse("weekly-race");
            if (result == null) return;
            // Reads the id, seed, endsAt, leaderboard and user keys; a missing or JSON-null user
            // parses to null, which render shows as "-".
            JsonObject json = result.getAsJsonObject();
            // Built through the constructor: Gson alone fails on the replay fields and skips field initializers.
            WeeklyRace race = new WeeklyRace(json.get("id").getAsInt(), PelbeBexClient.GSON.fromJson(json.get("seed"), WeeklyRace.SeedPair.class), json.get("endsAt").getAsInt(),
                    PelbeBexClient.GSON.fromJson(json.get("leaderboard"), new TypeToken<List<WeeklyRaceRecord>>() { }.getType()),
                    PelbeBexClient.GSON.fromJson(json.get("user"), WeeklyRaceRecord.class));
            // Publishing on the client thread keeps the field write in order with init and render.
            class_310.method_1551().execute(() -> {
                this.race = race;
                // A screen not shown yet gets the race's buttons when it is.
                if (this.field_22787 != null && this.field_22787.field_1755 == this) method_25423(this.field_22787, this.field_22789, this.field_22790);
            });
        });
    }

    @Override
    protected void method_25426() {
        // Back is added before the null check, so it exists while loading too.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> method_25419()));
        WeeklyRace race = this.race;
        if (race == null) return;
        // Registered again on every init, so a rebuild after a ghost is chosen registers the same
        // race once more.
        PelbeBexClient.setCurrentRace(race);
        List<WeeklyRaceRecord> leaderboard = race.getLeaderboard();
        // At most ten rows, 22 px apart from y 64; e.g. index 3, shown as #4, sits at y 130.
        for (int i = 0; i < Math.min(10, leaderboard.size()); i++) {
            WeeklyRaceRecord record = leaderboard.get(i);
            // The rank shown is the list position plus one, so #1 is index 0.
            String text = String.format("#%d %s %s", i + 1, record.getPlayer().getNickname(), InGameTimerUtils.timeToStringFormat(record.getTime()));
            // The ghost's row is the inactive one.
            method_25411(new class_4185(this.field_22789 / 2 - 100, 64 + i * 22, 200, 20, new class_2585(text), button -> {
                // Each button's lambda captures its own record, so clicking a row sets that row's
                // entry as the ghost.
                race.setGhost(record);
                // Rebuilding recomputes which row is inactive against the new ghost.
                method_25423(this.field_22787, this.field_22789, this.field_22790);
            })).field_22763 = record != race.getGhost();
        }
        // Start and Practice share the row 54 px above the bottom: two 98 px buttons either side
        // of a 4 px centre gap.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 54, 98, 20, new class_2588("projectelo.button.start_run"), button -> play(race, false)));
        method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 - 54, 98, 20, new class_2588("projectelo.button.practice"), button -> play(race, true)));
    }

    /**
     * Runs in two steps: initReplay on the worker, given true for a scored run and false for
     * practice, then the race flags, world creation and ghost start on the client thread.
     */
    private void play(WeeklyRace race, boolean practice) {
        // Captured before submitting, so both later steps use this same client reference.
        class_310 client = this.field_22787;
        // The ghost's download blocks, so it runs off the client thread; the world follows on it.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            race.initReplay(!practice);
            client.execute(() -> {
                // The two flags are opposites, so exactly one of running or practising is set.
                race.setRunning(!practice);
                race.setPracticing(practice);
                // The world is built from the race's overworld seed and game-rule consumer; the
                // returned server is needed to place the ghost at tick 0.
                class_1132 server = WorldCreator.getInstance().create(race.getOverworldSeed(), race.getGameRuleConsumer());
                // The ghost, if one was loaded, runs from its first tick with the run.
                if (race.getReplayProcessor() != null) {
                    race.getReplayProcessor().moveToTick(server, 0);
                    race.getReplayProcessor().setActive(true);
                }
                // Closing by setting a null screen skips method_25419, so the current race stays
                // set while the run plays.
                client.method_1507(null);
            });
        });
    }

    @Override
    public void method_25419() {
        // Cleared before the parent opens, so leaving by Back removes the current race.
        PelbeBexClient.setCurrentRace(null);
        super.method_25419();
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
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_number", race.getID()), this.field_22789 / 2, 22, 0xFFFFFF);
        // The end date's epoch milliseconds are formatted by ClientUtils.timeToDurationFormat.
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.race_ends", ClientUtils.timeToDurationFormat(race.getEndDate().getTime())), this.field_22789 / 2, 34, 0xFFFFFF);
        // "-" stands in for the best time when the response had no user record.
        String best = race.getUser() == null ? "-" : InGameTimerUtils.timeToStringFormat(race.getUser().getTime());
        drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.personal_best", best), this.field_22789 / 2, 46, 0xFFFFFF);
    }
}
