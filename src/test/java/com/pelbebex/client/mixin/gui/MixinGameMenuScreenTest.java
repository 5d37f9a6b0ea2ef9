/*
 * Tests the game menu mixin's hooks: feedback confirmation, forfeit and end confirmations, the
 * quit button's label and state, seed-change voting from the LAN button, bug reports, and leaving
 * a running weekly race. start builds a menu whose init adds quit and LAN buttons before calling
 * the mixin's init hook. quitLabel runs the render head hook and then reads the quit label. Tests
 * share one cancellable callback, and close resets online play, the race and the screen after each
 * test.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.gui.screen.crashreport.BugReportScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.world.WorldCreator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_4587;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinGameMenuScreenTest {

    private final class_310 client = TestSupport.client();
    /**
     * Reused across hook calls; tests read isCancelled from it afterwards.
     */
    private final CallbackInfo ci = new CallbackInfo("hook", true);
    private OnlineMatch match;
    /**
     * This menu has no buttons and serves tests that need none; start replaces it.
     */
    private MixinGameMenuScreen menu = new MixinGameMenuScreen(class_2561.method_30163(""));
    private class_4185 quit;
    private class_4185 lan;

    @AfterEach
    void close() {
        PelbeBexClient.resetOnlinePlay();
        PelbeBexClient.setCurrentRace(null);
        this.client.method_1507(null);
    }

    @Test
    void feedbackOpensTheServersLinkAfterConfirming() {
        this.client.method_1507(this.menu);
        this.menu.giveFeedback(this.ci);
        assertTrue(this.ci.isCancelled());
        // The hook cancels the vanilla action and opens a screen whose title text is the link.
        String url = ((class_407) this.client.field_1755).method_25440().getString();
        assertTrue(url.startsWith(PelbeBexClient.getServerUrl("http") + "/"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The Yes click prints the link it opens to standard output, so stdout is captured here
        // and restored in finally even if the click throws.
        System.setOut(new PrintStream(out, true));
        try {
            TestSupport.click("Yes");
        } finally {
            System.setOut(console);
        }
        assertEquals("Opening URL: " + url, out.toString().trim());
        // After confirming, the game menu is shown again.
        assertSame(this.menu, this.client.field_1755);
    }

    @Test
    void confirmScreensEmitTheirEventOnYesAndGoBackOnNo() throws Exception {
        start(TestSupport.LOCAL_UUID);
        assertEquals("Forfeit Match", quitLabel());
        // The hook opens a confirm screen, and Yes sends the forfeit and returns to the menu.
        this.menu.leaveConfirm(this.quit, this.ci);
        TestSupport.click("Yes");
        assertEquals("[\"p$forfeit\"]", TestSupport.nextSent());
        assertTrue(this.ci.isCancelled() && this.match.getLocalData().hasForfeit() && this.client.field_1755 == this.menu);
        // A host who forfeited can still end the match for everyone.
        assertEquals("End Match", quitLabel());
        this.menu.leaveConfirm(this.quit, this.ci);
        // No sends nothing and returns to the menu.
        TestSupport.click("No");
        assertSame(this.menu, this.client.field_1755);

        // The LAN button is used for voting, here a seed change vote of type 0.
        this.menu.blockOpenLan(this.lan, this.ci);
        assertEquals("[\"p$vote\",0]", TestSupport.nextSent());
        // The vote notice is the first text line drawn by method_1566's draw.
        assertEquals("A seed change vote has", TestSupport.texts(() -> this.client.method_1566().draw(new class_4587())).get(0));
        // Once the vote is over, the player may vote again.
        TestSupport.send("['p$vote',0,false,true]");
        // The vote result message clears the clicked flag, so the test ticks until it is cleared.
        TestSupport.tickUntil(() -> !this.match.isClickedVote());
        this.menu.bugReport(this.ci);
        assertTrue(this.client.field_1755 instanceof BugReportScreen);
    }

    @Test
    void quitButtonLeavesTheRoomOnlyAfterForfeitingWithCompletions() throws Exception {
        start(TestSupport.RIVAL);
        this.match.getLocalData().setHasForfeit();
        // A non-host who has forfeited gets a disabled quit button labelled -.
        assertEquals("-", quitLabel());
        assertFalse(this.quit.field_22763);
        // Allowing completions turns the same button into Leave Room.
        this.match.setOption(PelbeBexClient.GSON.fromJson("{\"completions\":1}", MatchOption.class));
        assertEquals("Leave Room", quitLabel());
        CallbackInfo leave = new CallbackInfo("method_19836", true);
        this.menu.leaveConfirm(this.quit, leave);
        // A fresh callback that stays uncancelled lets the vanilla quit go ahead, and by then the
        // online match has been dropped.
        assertFalse(leave.isCancelled() || PelbeBexClient.getOnlineMatch().isPresent());
        assertEquals("[\"p$leave\"]", TestSupport.nextSent());
    }

    @Test
    void leavingARaceStopsItOnYesAndGoesBackOnNo() {
        WeeklyRace race = new WeeklyRace(2, null, 0, Collections.emptyList(), null);
        race.setRunning(true);
        PelbeBexClient.setCurrentRace(race);
        // A world is created so that leaving can be seen to shut the integrated server down.
        WorldCreator.getInstance().create(1L, rules -> { });
        this.client.method_1507(this.menu);
        // No button is passed for a race, and the hook still cancels and asks for confirmation
        // first.
        this.menu.leaveConfirm(null, this.ci);
        assertTrue(this.ci.isCancelled());
        TestSupport.click("No");
        assertTrue(this.client.field_1755 == this.menu && race.isRunning());
        this.menu.leaveConfirm(null, this.ci);
        TestSupport.click("Yes");
        // Yes stops the race, closes the world and returns to the race info screen.
        assertFalse(race.isPlaying());
        assertNull(this.client.method_1576());
        assertTrue(this.client.field_1755 instanceof RaceInfoScreen);
    }

    /**
     * A running match hosted by the given player, and the game menu with the vanilla quit and LAN
     * buttons that the mixin relabels.
     */
    private void start(String host) throws Exception {
        // The match arrives through the test server's match message; its status and start time are
        // set by hand so that it counts as running.
        this.match = TestSupport.receiveMatch(host, false, "{}");
        this.match.setStatus(MatchStatus.RUNNING);
        this.match.setStartTime(System.currentTimeMillis());
        // Clearing here makes the next read the hook's own message.
        TestSupport.server().getReceived().clear();
        this.menu = new MixinGameMenuScreen(class_2561.method_30163("Game Menu")) {
            @Override
            protected void method_25426() {
                // Quit sits at y 100 and LAN at y 130, both 200 by 20 with empty actions, and both
                // are added before the mixin's init hook runs.
                quit = method_25411(new class_4185(0, 100, 200, 20, new class_2588("menu.returnToMenu"), button -> { }));
                lan = method_25411(new class_4185(0, 130, 200, 20, new class_2588("menu.shareToLan"), button -> { }));
                onInit(new CallbackInfo("initWidgets", false));
            }
        };
        this.client.method_1507(this.menu);
    }

    private String quitLabel() {
        // The label is updated by the render head hook, so that hook runs before the label is
        // read.
        this.menu.onRenderHead(this.ci);
        return this.quit.method_25369().getString();
    }
}
