/*
 * Renders the live match HUD and the achievement HUD for a running casual match built from server
 * messages. It renders the live HUD again with the flag that disables the live match GUI set and
 * the player-list key held. texts collects only the drawn strings, so the assertions check text
 * and not position.
 */
package com.pelbebex.client.gui;

import com.mojang.authlib.GameProfile;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.assertTrue;

class LiveMatchHudTest {

    @Test
    void hudsShowSplitsAchievementsAndThePlayerListWhileItsKeyIsHeld() throws Exception {
        class_310 client = TestSupport.client();
        OnlineMatch match = TestSupport.receiveMatch(TestSupport.LOCAL_UUID, false, "{}");
        String rival = TestSupport.RIVAL;
        // Starting 61 s ago with a split at 60000 ms makes the split read 1:00.000. The timeline
        // entry feeds the achievement HUD.
        TestSupport.send("['p$status','RUNNING'," + (System.currentTimeMillis() - 61000) + "]", "['p$split','" + rival + "','ENTER_NETHER',60000]",
                "['p$timeline',{'uuid':'" + rival + "','time':60000,'type':'story/enter_the_nether'}]");
        // Waits for the timeline, the last of the three messages sent.
        TestSupport.tickUntil(() -> !match.getTimelines().isEmpty());

        List<String> hud = TestSupport.texts(() -> LiveMatchHud.getInstance().render(match, new class_4587()));
        assertTrue(hud.contains("Rival") && hud.contains("1:00.000") && !hud.contains("Current Match"), hud.toString());
        assertTrue(TestSupport.texts(() -> new AchievementHud(client).render(new class_4587())).contains("Rival: Enter the Nether"));

        // The second render runs with a local player in a fresh world of seed 0 and with TAB among
        // the held keys.
        client.field_1724 = new class_746(new class_1132(0).method_30002(), new class_2338(0, 64, 0), new GameProfile(UUID.randomUUID(), "Player"));
        class_3675.heldKeys.add(GLFW.GLFW_KEY_TAB);
        // flags holds one bit per MatchFlag.Type ordinal, so 1 shifted by that ordinal sets only
        // DISABLE_LIVE_MATCH_GUI.
        match.setOption(PelbeBexClient.GSON.fromJson("{\"flags\":" + (1 << MatchFlag.Type.DISABLE_LIVE_MATCH_GUI.ordinal()) + "}", MatchOption.class));
        hud = TestSupport.texts(() -> LiveMatchHud.getInstance().render(match, new class_4587()));
        // Cleanup comes before the assertion, so a failure leaves no held key, player or online
        // match behind.
        class_3675.heldKeys.clear();
        client.field_1724 = null;
        PelbeBexClient.resetOnlinePlay();
        // The flag hides the rows; the held key shows the list.
        assertTrue(hud.contains("Current Match") && !hud.contains("1:00.000"), hud.toString());
    }
}
