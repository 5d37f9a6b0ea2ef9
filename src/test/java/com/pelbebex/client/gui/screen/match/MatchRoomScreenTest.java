/*
 * Drives a host's session in the match room, opened from the ranked hub: a join request arrives,
 * the host accepts it, mutes and promotes a player, the match world starts, and the host leaves.
 * Labels are found by rendering the current screen into the test text renderer's frame. Clicks are
 * aimed at fixed offsets from those labels, so the test depends on where buttons sit relative to
 * their labels.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MatchRoomScreenTest {

    @Test
    void hostAcceptsARequestMutesAndPromotesThenLeaves() throws Exception {
        class_310 client = TestSupport.client();
        class_437 hub = RankedMainScreen.create();
        client.method_1507(hub);
        TestSupport.receiveMatch(TestSupport.LOCAL_UUID, false, "{\"roomName\":\"Friday Room\"}");
        TestSupport.send("['p$request',{'uuid':'0f0e0d0c0b0a49080706050403020100','nickname':'Joiner'}]");
        // Row buttons show from the second frame, once a frame has placed them.
        TestSupport.tickUntil(() -> find("Joiner") != null && find("Mute") != null && find("Friday Room") != null);
        // Clearing what the server has received so far makes the next nextSent read the reply to
        // the accept click rather than earlier traffic.
        TestSupport.server().getReceived().clear();

        click(find("✔"), 1);
        assertEquals("[\"p$req_result\",\"0f0e0d0c0b0a49080706050403020100\",1]", TestSupport.nextSent());
        class_327.Entry mute = find("Mute");
        click(mute, 1);
        UUID rival = UUIDUtils.fromString(TestSupport.RIVAL);
        assertTrue(PlayerMuteManager.isMutedPlayer(rival));
        // The mute manager is static, so the player is unmuted at once to keep the mute from
        // carrying into later steps or tests.
        PlayerMuteManager.removePlayer(rival);
        // Promote is the 20 px button 28 px left of the 40 px one, whose label starts 8 px in.
        click(mute, -26);
        assertEquals("[\"p$promote\",\"" + TestSupport.RIVAL + "\"]", TestSupport.nextSent());
        TestSupport.send("['p$world','5','1','2','3']");
        // The p$world message starts the match world, and waiting for an integrated server lets
        // the leave step below check that it is shut down too.
        TestSupport.tickUntil(() -> client.method_1576() != null);
        click(find("Leave Room"), 1);
        assertEquals("[\"p$leave\"]", TestSupport.nextSent());
        // Leaving ends the match world too.
        assertTrue(!PelbeBexClient.getOnlineMatch().isPresent() && client.field_1755 == hub && client.method_1576() == null);
        client.method_1507(null);
    }

    /**
     * Starts a fresh frame, renders the current screen with the mouse at -1,-1, and returns the
     * first recorded label whose text matches exactly, or null if there is none.
     */
    private static class_327.Entry find(String text) {
        class_327 textRenderer = TestSupport.client().field_1772;
        textRenderer.beginFrame();
        TestSupport.client().field_1755.method_25394(new class_4587(), -1, -1, 0);
        return textRenderer.getFrame().stream().filter(entry -> entry.text.equals(text)).findFirst().orElse(null);
    }

    private static void click(class_327.Entry label, int dx) {
        // Clicks with button 0 at one pixel below the label's top edge and dx pixels right of its
        // left edge.
        TestSupport.client().field_1755.method_25402(label.x + dx, label.y + 1, 0);
    }
}
