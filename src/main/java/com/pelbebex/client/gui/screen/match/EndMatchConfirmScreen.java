/*
 * Asks the player to confirm ending the match; a yes sends p$end over the socket, and either
 * answer returns to the parent screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class EndMatchConfirmScreen extends WarningScreen {

    public EndMatchConfirmScreen(class_437 parent) {
        super(confirmed -> {
            if (confirmed) SocketInstance.getInstance().emit("p$end");
            class_310.method_1551().method_1507(parent);
        }, new class_2588("projectelo.text.confirm_end_match"));
    }
}
