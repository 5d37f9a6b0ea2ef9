/*
 * Builds and draws the member list of a match room. updatePlayerList sorts the incoming players
 * and rebuilds one RoomMemberEntry per player, keeping the list's position across the rebuild.
 * Each entry owns three buttons. The first is an action button that kicks or bans in a private
 * match and mutes or unmutes in any other match. The other two are promote and demote buttons that
 * send co-host changes through SocketInstance. The constructor creates all three hidden, and
 * renderWidget decides on every frame where they sit, which are shown and enabled, and what the
 * action button says, from the match state and the viewer's role.
 */
package com.pelbebex.client.gui.widget;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.interaction.PlayerMuteManager;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.TextureUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class MatchRoomMemberListWidget extends AbstractMatchMemberListWidget<MatchRoomMemberListWidget.RoomMemberEntry> {

    public MatchRoomMemberListWidget(class_310 minecraftClient, RankedScreen currentScreen, OnlineMatch onlineMatch) {
        super(minecraftClient, currentScreen, onlineMatch);
    }

    @Override
    public void updatePlayerList(List<OnlinePlayer> playerList) {
        // The value is read before method_25314 swaps the entries and is handed back to
        // method_25307 at the end, so rebuilding the rows does not lose the list's position.
        double scrollAmount = this.method_25341();
        super.updatePlayerList(playerList);
        CopyOnWriteArrayList<RoomMemberEntry> newEntries = new CopyOnWriteArrayList<>();
        // The sort keys apply in this order, each with true first: host, then co-host, then
        // spectator, then the local player. For a host H, another player X, a spectator S, a
        // non-spectating local player M and a co-host C, the result is H, C, S, M, X. sortedCopy
        // is stable, so players tied on every key keep their incoming order.
        Ordering<OnlinePlayer> ordering = Ordering.from((firstPlayer, secondPlayer) -> ComparisonChain.start()
                .compareTrueFirst(this.getOnlineMatch().isHost(firstPlayer), this.getOnlineMatch().isHost(secondPlayer))
                .compareTrueFirst(this.getOnlineMatch().isCoHost(firstPlayer), this.getOnlineMatch().isCoHost(secondPlayer))
                .compareTrueFirst(firstPlayer.isSpectator(), secondPlayer.isSpectator())
                .compareTrueFirst(firstPlayer.isMe(), secondPlayer.isMe())
                .result());
        // Sorting a copy leaves the caller's list unchanged.
        for (OnlinePlayer player : ordering.sortedCopy(Lists.newCopyOnWriteArrayList(playerList))) {
            newEntries.add(new RoomMemberEntry(this.getScreen(), player, this.getOnlineMatch(), this.isCompact()));
        }

        this.method_25314(newEntries);
        this.method_25307(scrollAmount);
    }

    /**
     * Row for one member, holding the action, promote and demote buttons that are created in the
     * constructor and laid out again by renderWidget.
     */
    public static class RoomMemberEntry extends AbstractMatchMemberListWidget.MemberEntry<RoomMemberEntry> {
        private final class_4185 activeButton;
        private final class_4185 promoteButton;
        private final class_4185 demoteButton;

        public RoomMemberEntry(RankedScreen screen, OnlinePlayer onlinePlayer, OnlineMatch onlineMatch, boolean compact) {
            super(screen, onlinePlayer, onlineMatch, compact);
            // The match type picks the action button's behaviour once, when the row is built: kick
            // for private matches and a mute toggle otherwise. renderWidget resets the kick
            // button's label on every frame.
            if (this.onlineMatch.getType() == MatchType.PRIVATE) {
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), class_2585.field_24366, (button) -> {
                    // The kick is sent only when the viewer can manage the room. Its second
                    // argument is the class_437.method_25442() flag, the same one renderWidget
                    // uses to show the ban label. The button is disabled after any click and
                    // nothing here re-enables it, so each row allows one attempt until the list is
                    // rebuilt.
                    if (this.onlineMatch.canManage())
                        SocketInstance.getInstance().emit("p$kick", UUIDUtils.toString(this.onlinePlayer.getUUID()), class_437.method_25442());
                    button.field_22763 = false;
                });
            } else {
                // The starting label names the action a click would take: mute when the player is
                // not muted, unmute when they are.
                this.activeButton = new FreeSizeButtonWidget(0, 0, 40, cv(16, 20), new class_2588("projectelo.button." + (!PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID()) ? "mute" : "unmute")), (button) -> {
                    boolean isMuted = PlayerMuteManager.isMutedPlayer(this.onlinePlayer.getUUID());
                    if (isMuted) {
                        PlayerMuteManager.removePlayer(this.onlinePlayer.getUUID());
                    } else {
                        PlayerMuteManager.addPlayer(this.onlinePlayer.getUUID());
                    }
                    // isMuted holds the state before the toggle, so a player who was muted is now
                    // unmuted and the label goes back to mute.
                    button.method_25355(new class_2588("projectelo.button." + (isMuted ? "mute" : "unmute")));
                });
            }
            // Hidden at first; renderWidget recomputes field_22764 for this button on every frame.
            this.activeButton.field_22764 = false;
            this.promoteButton = new FreeSizeButtonWidget(0, 0, 20, cv(16, 20), class_2585.field_24366,
                    button -> SocketInstance.getInstance().emit("p$promote", UUIDUtils.toString(this.onlinePlayer.getUUID())),
                    (button, matrices, mouseX, mouseY) -> this.screen.setTooltip(new class_2588("projectelo.text.promote_cohost"))
            );
            this.promoteButton.field_22764 = false;

            this.demoteButton = new FreeSizeButtonWidget(0, 0, 20, cv(16, 20), class_2585.field_24366,
                    button -> SocketInstance.getInstance().emit("p$demote", UUIDUtils.toString(this.onlinePlayer.getUUID())),
                    (button, matrices, mouseX, mouseY) -> this.screen.setTooltip(new class_2588("projectelo.text.demote_cohost"))
            );
            this.demoteButton.field_22764 = false;

            this.addChild(this.activeButton);
            this.addChild(this.promoteButton);
            this.addChild(this.demoteButton);
        }

        @Override
        public void renderWidget(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, int adjust) {
            // The button is right-aligned using its method_25368() value and centred vertically
            // using its method_25364() value. For example, with entryHeight 24 and a height result
            // of 20, it sits 2 below y.
            activeButton.field_22760 = x + entryWidth - activeButton.method_25368();
            activeButton.field_22761 = y + (entryHeight - activeButton.method_25364()) / 2;

            // The button never shows on the viewer's own row. Otherwise it shows in any
            // non-private match, and in a private match when the viewer is host, or when the
            // viewer can manage and canManage(this.onlinePlayer) is false. Because && binds
            // tighter than ||, that last pair is tested as a unit.
            this.activeButton.field_22764 = !this.onlinePlayer.isMe() && (this.onlineMatch.getType() != MatchType.PRIVATE
                    || this.onlineMatch.isHost()
                    || !this.onlineMatch.canManage(this.onlinePlayer) && this.onlineMatch.canManage()
            );
            if (this.onlineMatch.getType() != MatchType.PRIVATE) {
                // Mute rows keep the mute or unmute label their click set.
            } else if (class_437.method_25442()) {
                this.activeButton.method_25355(new class_2588("projectelo.button.ban"));
            } else {
                // Hovering the kick button shows a wrapped hint that holding shift turns the kick
                // into a ban.
                if (this.activeButton.method_25405(mouseX, mouseY) && !class_437.method_25442())
                    this.screen.setTooltipWithWrap(new class_2588("projectelo.text.hold_shift_to_ban"), 200);
                this.activeButton.method_25355(new class_2588("projectelo.button.kick"));
            }

            // Promote and demote share one slot 28 left of the action button. At most one of them
            // is shown, because demote needs the target to be a co-host and promote needs them not
            // to be.
            this.promoteButton.field_22760 = this.demoteButton.field_22760 = this.activeButton.field_22760 - 28;
            this.promoteButton.field_22761 = this.demoteButton.field_22761 = this.activeButton.field_22761;

            // Both the visibility and enabled flags are cleared on every frame, so a change of
            // role hides the buttons without a rebuild. Only a host viewing another player turns
            // them back on.
            this.promoteButton.field_22764 = this.demoteButton.field_22764 = this.promoteButton.field_22763 = this.demoteButton.field_22763 = false;
            if (!this.onlinePlayer.isMe() && this.onlineMatch.isHost()) {
                // Promote is offered only while the co-host list has fewer than 5 entries, so it
                // disappears once there are 5 co-hosts.
                this.promoteButton.field_22764 = this.promoteButton.field_22763 = !this.onlineMatch.isCoHost(this.onlinePlayer)
                        && this.onlineMatch.getCoHostList().size() < 5;

                this.demoteButton.field_22764 = this.demoteButton.field_22763 = this.onlineMatch.isCoHost(this.onlinePlayer);

                // The icons come from TextureUtils.DEFAULT_GUI_TEXTURE and are drawn at the shared
                // slot, with the base icon offset 2 across and 4 down.
                this.screen.getClient().method_1531().method_22813(TextureUtils.DEFAULT_GUI_TEXTURE);
                if (this.promoteButton.field_22764 || this.demoteButton.field_22764) {
                    class_332.method_25293(matrices, this.promoteButton.field_22760 + 2, this.promoteButton.field_22761 + cv(0, 2) + 4, 16, 8, 16.0F, 52.0F, 16, 8, 64, 64);
                    // extra overlay icon for the demote action
                    if (this.demoteButton.field_22764) {
                        class_332.method_25293(matrices, this.promoteButton.field_22760, this.promoteButton.field_22761 + cv(0, 2), 16, 16, 32.0F, 48.0F, 16, 16, 64, 64);
                    }
                }
            }
        }
    }
}
