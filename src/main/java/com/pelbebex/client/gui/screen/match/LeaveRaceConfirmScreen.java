/*
 * Confirms leaving the weekly race: a yes stops the current race, if any, from running and
 * practising, shuts down the created world, and opens a fresh race screen. A no returns to the
 * parent.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.world.WorldCreator;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class LeaveRaceConfirmScreen extends WarningScreen {

    public LeaveRaceConfirmScreen(class_437 parent) {
        super(confirmed -> {
            if (confirmed) {
                PelbeBexClient.getCurrentRace().ifPresent(race -> {
                    race.setRunning(false);
                    race.setPracticing(false);
                });
                WorldCreator.getInstance().shutdown();
            }
            // A new RaceInfoScreen fetches the race again from the server rather than reusing the
            // parent screen.
            class_310.method_1551().method_1507(confirmed ? new RaceInfoScreen() : parent);
        }, new class_2588("projectelo.text.confirm_leave_race"));
    }
}
