package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.WarningScreen;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class LeaveRaceConfirmScreen extends WarningScreen {

    public LeaveRaceConfirmScreen(class_437 parent) {
        super(confirmed -> {
            // Without a current race the menu's quit button quits the world the vanilla way.
            if (confirmed) PelbeBexClient.setCurrentRace(null);
            class_310.method_1551().method_1507(parent);
        }, new class_2588("projectelo.text.confirm_leave_race"));
    }
}
