/*
 * Opens the mod's info screens on the shared client and checks them by their drawn text and its
 * position, on the test data's leaderboards, profiles and matches. frame renders the current
 * screen once and lists each text as x, y and text. waitFor keeps ticking until a frame holds the
 * text, since the screens fill in from the server's answers, and click presses at screen
 * coordinates. The client connects once before all tests and the screen is closed after each.
 * Assertions match exact pixel positions, so any layout change moves them.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.MatchesInfoScreen;
import com.pelbebex.client.gui.screen.info.RecordLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.UserMatchInfoScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.match.MatchTimelineScreen;
import com.pelbebex.client.info.EventInfo;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.PlayerCountry;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The mod's info screens driven as the example host drives them, on the test data's answers.
 */
class RankedScreensTest {

    /**
     * Static, so the client and mod start when the class loads, before connect runs.
     */
    private static final class_310 CLIENT = TestSupport.client();

    @BeforeAll
    static void connect() throws Exception {
        TestSupport.connect();
    }

    @AfterEach
    void close() {
        CLIENT.method_1507(null);
    }

    // Each drawn text as "x y text" on its own line.
    static String frame(int mouseX, int mouseY) {
        CLIENT.field_1772.beginFrame();
        CLIENT.field_1755.method_25394(new class_4587(), mouseX, mouseY, 0);
        StringBuilder out = new StringBuilder();
        for (class_327.Entry entry : CLIENT.field_1772.getFrame()) out.append('\n').append(entry.x).append(' ').append(entry.y).append(' ').append(entry.text);
        return out.append('\n').toString();
    }

    static String waitFor(String text) {
        String[] frame = new String[1];
        // frame[0] keeps the frame that matched, so the caller can check more text in that same
        // frame.
        TestSupport.tickUntil(() -> (frame[0] = frame(-1, -1)).contains(text));
        return frame[0];
    }

    static void click(double x, double y) {
        CLIENT.field_1755.method_25402(x, y, 0);
    }

    @Test
    void baseScreenDrawsPagesAndTooltips() {
        // A parent is given, so Escape can be checked to return to it.
        RankedScreen parent = new MatchesInfoScreen(null, MatchType.CASUAL);
        RankedScreen screen = new MatchesInfoScreen(parent, MatchType.RANKED);
        CLIENT.method_1507(screen);
        // The village icon sets its tooltip while page 0 draws.
        assertTrue(frame(131, 75).contains("\n143 63 Village\n"));
        TestSupport.click("Ranks");
        // Set again, the same screen object keeps its page, so the frame shows the ranks page
        // rather than the seed details.
        CLIENT.method_1507(screen);
        String frame = frame(-1, -1);
        assertTrue(frame.contains("Netherite") && !frame.contains("Seed Details"));
        // Set after a frame, drawn with the next one.
        screen.setTooltipWithWrap(new class_2585("aaa bbb ccc"), 42);
        assertTrue(frame(0, 20).contains("\n12 8 aaa bbb\n12 18 ccc\n"));
        // 256 is GLFW Escape, which returns to the parent.
        screen.method_25404(256, 0, 0);
        assertSame(parent, CLIENT.field_1755);
    }

    @Test
    void eloLeaderboardShowsSeasonsCountriesAndPhasePoints() {
        EloLeaderboardScreen board = new EloLeaderboardScreen(null);
        CLIENT.method_1507(board);
        String frame = waitFor("Speedy");
        // No country and no rate: the name takes the flag's place and the rate reads ???.
        assertTrue(frame.contains("Season: 3 | Season ends: in ") && frame.contains("\n212 40 #1\n256 40 Rival\n408 40 1480\n212 51 #4\n244 51 Speedy\n414 51 ???\n"));
        // Rival's flag reopens the board for the US, whose rows show their place in the list.
        click(246, 43);
        assertTrue(waitFor("Rival").contains("\n212 40 #1\n256 40 Rival"));
        // Clicking a row opens that player's profile.
        click(300, 44);
        assertTrue(CLIENT.field_1755 instanceof UserProfileScreen);

        CLIENT.method_1507(board);
        // "<" goes to the previous season, whose list has no Rival.
        TestSupport.click("<");
        assertFalse(waitFor("Season: 2").contains("Rival"));
        click(200, 340);
        assertTrue(waitFor("Speedy").contains("\n212 40 #1\n244 40 Speedy\n426 40 9\n212 51 #2"));
    }

    @Test
    void countryPickerSearchesNamesAndCodes() {
        List<PlayerCountry> picked = new ArrayList<>();
        CLIENT.method_1507(new CountrySelectScreen(null, picked::add));
        // Clicks at (320, 30) before typing, and the picker then takes the typed characters as
        // search text.
        click(320, 30);
        for (char c : "kp".toCharArray()) CLIENT.field_1755.method_25400(c, 0);
        // "kp" matches by code: the None row stays first, then the match.
        assertTrue(frame(-1, -1).contains("\n310 52 None\n280 68 North Korea (KP)\n228 338 Apply"));
        // 259 is GLFW Backspace. Two presses clear "kp", so "korea" searches by name, with South
        // Korea as a match row at y 84.
        CLIENT.field_1755.method_25404(259, 0, 0);
        CLIENT.field_1755.method_25404(259, 0, 0);
        for (char c : "korea".toCharArray()) CLIENT.field_1755.method_25400(c, 0);
        assertTrue(frame(-1, -1).contains("\n280 84 South Korea (KR)\n"));
        // (320, 86) is on that row. Apply then hands exactly that one country to the consumer.
        click(320, 86);
        TestSupport.click("Apply");
        assertEquals(Collections.singletonList(PlayerCountry.of("kr")), picked);
        // There is one available country for each ISO code the JDK knows.
        assertEquals(Locale.getISOCountries().length, PlayerCountry.getAvailableCountries().size());
    }

    @Test
    void recordLeaderboardOpensTheMatchOfARow() {
        CLIENT.method_1507(new RecordLeaderboardScreen(null));
        assertTrue(waitFor("Speedy").contains("\n212 40 #1\n256 40 Rival\n378 40 10:12.345\n212 51 #2"));
        // Clicking the first row opens its match, recognised by its season and match number.
        click(300, 44);
        waitFor("(Season 3 / #102)");
    }

    @Test
    void matchFormatShowsTheServersArgumentsAndTheEvent() {
        CLIENT.method_1507(new MatchesInfoScreen(null, MatchType.RANKED));
        // The ranked format text comes from the server's arguments in the test data.
        assertTrue(waitFor("Queue Range: \u00b1200 Elo").contains("Players ranked #50 or better who play no match for 7 days lose 15 Elo"));

        EventInfo current = PelbeBexClient.CURRENT_EVENT;
        // CURRENT_EVENT is static, so it is swapped only around the event screen and restored
        // before asserting.
        PelbeBexClient.CURRENT_EVENT = PelbeBexClient.GSON.fromJson("{\"description\":\"Blind seeds only\"}", EventInfo.class);
        CLIENT.method_1507(new MatchesInfoScreen(null, MatchType.EVENT));
        String frame = waitFor("Queue Range: \u00b1400 Elo");
        PelbeBexClient.CURRENT_EVENT = current;
        assertTrue(frame.contains("Blind seeds only") && !frame.contains("Ranks") && !frame.contains("Players ranked"));
    }

    @Test
    void profileShowsThePlayerAndTheirMatches() {
        // A profile without ranked matches shows no Ranked row.
        CLIENT.method_1507(new UserProfileScreen("1a2b3c4d5e6f47a8b9c0d1e2f3a4b5c6", null));
        assertFalse(waitFor("United States (US)").contains("Ranked - "));

        CLIENT.method_1507(new UserProfileScreen(TestSupport.LOCAL_UUID, null));
        String frame = waitFor("\n180 22 Player\n234 22 Diamond I [1250] #3\n368 22 South Korea (KR)");
        // A decayed match has no result: its row shows no time.
        assertTrue(frame.contains("Ranked - Lose") && frame.contains("Ranked - Decay\n313 51  - "));
        // A match row opens match 102.
        click(300, 44);
        waitFor("(Season 3 / #102)");
    }

    @Test
    void matchDetailsCompareTwoPlayersAndListTheTimeline() {
        CLIENT.method_1507(new UserMatchInfoScreen(null, 102));
        // Each side's split shows its difference to the other: +0:10.000 on one side and -0:10.000
        // on the other.
        String frame = waitFor("\n100 152 3:00.000 (+0:10.000)");
        assertTrue(frame.contains("Final Time: 10:12.345") && frame.contains("\n420 152 2:50.000 (-0:10.000)"));
        // A third player can take the left side.
        TestSupport.click("?");
        // The click at (300, 62) picks the other player, whose split is 30 s behind.
        click(300, 62);
        assertTrue(waitFor("Speedy").contains("3:20.000 (+0:30.000)"));

        TestSupport.click("Show All Timelines");
        assertTrue(CLIENT.field_1755 instanceof MatchTimelineScreen);
        assertTrue(waitFor("Rival").contains("\n160 28 2:50.000\n230 28 Rival\n330 28 Enter the Nether"));
        // Cancel returns to the match details.
        TestSupport.click("Cancel");
        waitFor("Winner:");
        TestSupport.click("i");
        assertTrue(CLIENT.field_1755 instanceof UserProfileScreen);
    }

    @Test
    void hudPlacementChangesTheSavedOptions() {
        // All four HUD options are saved and restored in finally, because SpeedRunOption values
        // are shared by the whole test run.
        Object[] saved = {SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y), SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE), SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI)};
        SpeedRunOption.setOption(RankedOptions.TOGGLE_INFO_GUI, true);
        SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, 0F);
        SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, 0F);
        SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, 1F);
        try {
            CLIENT.method_1507(new LiveMatchGuiEditScreen(null));
            // At position 0, 0 and scale 1, the preview's opponent label draws at 22, 2.
            assertTrue(frame(-1, -1).contains("\n22 2 [Opponent]"));
            // A click moves the HUD to where it was clicked.
            click(100, 180);
            assertTrue(frame(-1, -1).contains("\n120 180 [Opponent]"));
            // 262 is GLFW Right arrow and modifier 2 is Control. x is stored as a fraction of 640
            // px: 100/640 = 0.15625, and the key press adds one pixel, 1/640.
            CLIENT.field_1755.method_25404(262, 0, 2);
            assertEquals(0.15625F + 1F / 640, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), 1e-6);
            // The slider half way: scale 0.5 + 0.5 * 2.
            click(320, 200);
            assertEquals(1.5F, SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));

            // A single Undo brings back both x 0 and scale 100%, and Redo brings back scale 1.5.
            TestSupport.click("Undo");
            assertEquals(0F, SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X));
            assertTrue(frame(-1, -1).contains("HUD Scale: 100%"));
            TestSupport.click("Redo");
            assertEquals(1.5F, SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));
            // Turning the HUD off removes the preview from the frame.
            TestSupport.click("Show HUD: ON");
            assertFalse(frame(-1, -1).contains("[Opponent]"));
        } finally {
            SpeedRunOption.setOption(RankedOptions.TOGGLE_INFO_GUI, (Boolean) saved[3]);
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, (Float) saved[0]);
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, (Float) saved[1]);
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, (Float) saved[2]);
        }
    }
}
