/*
 * Shows an online match's room. Init builds the member list and, when the player can manage the
 * match and the join-request permission check passes, narrows the members to the left half and
 * adds a request list and an accept-all button on the right. refresh pushes the match's current
 * players into the member list, and getRequests returns the request list, or null when it is not
 * shown. Each tick closes the screen once the match reports a playing status.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.info.MatchesInfoScreen;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.jetbrains.annotations.Nullable;

/**
 * The room of an online match until it starts: its members and, for managers of rooms that take
 * join requests, the requests on the right half.
 */
public class MatchRoomScreen extends RankedScreen {

    /**
     * The screen reads players, status and permissions from this object whenever it needs them and
     * keeps no copy of its own.
     */
    private final OnlineMatch match;
    private MatchRoomMemberListWidget members;
    /**
     * Reset on every init, so it is non-null only while the current layout has the request column.
     */
    @Nullable private MatchJoinRequestListWidget requests;

    public MatchRoomScreen(class_437 parent, OnlineMatch match) {
        super(parent, match.getDisplayName());
        this.match = match;
    }

    @Override
    protected void method_25426() {
        this.members = method_25429(new MatchRoomMemberListWidget(this.field_22787, this, this.match));
        // Cleared first because init runs again on resize, and a layout without the request column
        // must not keep the old widget.
        this.requests = null;
        if (this.match.canManage() && this.match.checkPermission(PlayerPermission::isJoinRequest, false)) {
            // updateSize takes width, height, top and bottom, so members get width/2 from y 50
            // down to 60 px above the bottom; e.g. at 400x240 they span x 0 to 200 and y 50 to
            // 180.
            this.members.method_25323(this.field_22789 / 2, this.field_22790, 50, this.field_22790 - 60);
            this.requests = method_25429(new MatchJoinRequestListWidget(this.field_22787, this));
            // Requests start 2 px lower, at y 52, run down to 30 px above the bottom, and are
            // moved to begin at the horizontal centre.
            this.requests.method_25323(this.field_22789 / 2, this.field_22790, 52, this.field_22790 - 30);
            this.requests.method_25333(this.field_22789 / 2);
            // Accept all is 100 px wide and centred over the right half, at three quarters of the
            // width.
            method_25411(new class_4185(this.field_22789 * 3 / 4 - 50, 26, 100, 20, new class_2588("projectelo.button.accept_all"), button -> this.requests.acceptAll()));
        }
        // refresh reads members, so it needs the member widget created above; the first init must
        // run before any call to it.
        refresh();
        // The format page of this room's match type.
        method_25411(new class_4185(this.field_22789 / 4 - 50, 26, 100, 20, new class_2588("projectelo.info.match_format"), button -> openScreen(new MatchesInfoScreen(this, this.match.getType()))))
                .field_22763 = PelbeBexClient.MATCH_ARGUMENT != null;
        // Leaving first clears the client's online-play state, then sends p$leave, then closes to
        // the parent.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 26, 200, 20, new class_2588("projectelo.button.leave_room"), button -> {
            PelbeBexClient.resetOnlinePlay();
            SocketInstance.getInstance().emit("p$leave");
            method_25419();
        }));
    }

    /**
     * Safe to call again whenever the player list changes; each call replaces the rows with the
     * match's current players.
     */
    public void refresh() {
        this.members.updatePlayerList(this.match.getPlayers());
    }

    @Nullable
    public MatchJoinRequestListWidget getRequests() {
        return this.requests;
    }

    @Override
    public void method_25393() {
        // The match world takes over once the match is playing.
        if (this.match.getStatus().isPlaying()) this.field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // Lists are drawn before the title and before super draws the buttons, so the buttons stay
        // on top.
        this.members.method_25394(matrices, mouseX, mouseY, delta);
        if (this.requests != null) this.requests.method_25394(matrices, mouseX, mouseY, delta);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
