/*
 * Confirms a forfeit: a yes marks the current online match's local data as forfeited, if an online
 * match is present, and then sends p$forfeit over the socket. Either answer reopens the parent
 * screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ForfeitMatchConfirmScreen extends WarningScreen {

    public ForfeitMatchConfirmScreen(class_437 parent) {
        super(confirmed -> {
            if (confirmed) {
                // Marked locally first, so the game menu relabels its quit button at once.
                PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().setHasForfeit());
                // Sent even when no online match is present locally.
                SocketInstance.getInstance().emit("p$forfeit");
            }
            class_310.method_1551().method_1507(parent);
        }, new class_2588("projectelo.text.confirm_forfeit_match"));
    }
}
