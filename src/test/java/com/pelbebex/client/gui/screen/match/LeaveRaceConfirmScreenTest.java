package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.mixin.gui.MixinGameMenuScreen;
import com.pelbebex.client.world.WorldCreator;

import java.util.Collections;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LeaveRaceConfirmScreenTest {

    @Test
    void pauseMenuLeaveStopsTheRaceOrGoesBack() {
        class_310 client = TestSupport.client();
        WeeklyRace race = new WeeklyRace(2, null, 0, Collections.emptyList(), null);
        race.setRunning(true);
        PelbeBexClient.setCurrentRace(race);
        WorldCreator.getInstance().create(1L, rules -> { });
        MixinGameMenuScreen menu = new MixinGameMenuScreen(new class_2585("")) { };
        client.method_1507(menu);
        CallbackInfo ci = new CallbackInfo("method_19836", true);
        menu.leaveConfirm(null, ci);
        assertTrue(ci.isCancelled());
        press(client, 1);
        assertSame(menu, client.field_1755);
        assertTrue(race.isRunning());
        menu.leaveConfirm(null, ci);
        press(client, 0);
        assertFalse(race.isPlaying());
        assertNull(client.method_1576());
        assertTrue(client.field_1755 instanceof RaceInfoScreen);
        PelbeBexClient.setCurrentRace(null);
        client.method_1507(null);
    }

    // The warning's buttons: yes, then no.
    private static void press(class_310 client, int index) {
        class_339 button = (class_339) client.field_1755.method_25396().get(index);
        button.method_25402(button.field_22760 + 1, button.field_22761 + 1, 0);
    }
}
