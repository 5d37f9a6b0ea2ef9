/*
 * Changes the pause menu while an online match or weekly race is in progress. initWidgets adds a
 * reset-world button. Each frame, onRenderHead finds the vanilla quit and LAN buttons by their
 * labels, or by references cached on earlier frames, and relabels them as forfeit/end/leave and
 * vote buttons. It also sets their active state from the match state. The click handlers for those
 * buttons are cancelled and rerouted by reading the current label back. tickCount rises once per
 * tick and holds the vote button inactive for its first 20 ticks, while onRenderTail draws a
 * countdown over it.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.crashreport.BugReportScreen;
import com.pelbebex.client.gui.screen.match.EndMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.ForfeitMatchConfirmScreen;
import com.pelbebex.client.gui.screen.match.LeaveRaceConfirmScreen;
import com.pelbebex.client.gui.screen.match.ResetConfirmScreen;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import net.minecraft.class_1074;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class MixinGameMenuScreen extends class_437 {

    /**
     * Set only when initWidgets ran during a match or race, and null otherwise; onRenderHead finds
     * it in the button list by reference comparison.
     */
    @Unique
    private class_4185 resetButton;
    /**
     * Ticks since this screen was created or the reset button was last added; below 20 the vote
     * button is forced inactive and a countdown is drawn over it.
     */
    @Unique
    private int tickCount = 0;
    /**
     * Whether the vote button would be active apart from the 20-tick hold. It is recorded before
     * the hold is applied so that onRenderTail can tell the hold from other reasons for being
     * inactive.
     */
    @Unique
    private boolean isActivateVoteButton = false;

    protected MixinGameMenuScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "initWidgets", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        // Leaves the vanilla menu untouched unless the client is set and either an online match
        // reports a playing status or the current weekly race is playing.
        if (this.field_22787 == null ||
                !(
                        PelbeBexClient.getOnlineMatch().map(i -> i.getStatus().isPlaying()).orElse(false) ||
                        PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false))
        ) return;
        // Centred 40 px above the bottom edge: with a 200 px width, x is half the screen width
        // minus 100.
        resetButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 40, 200, 20, new class_2588("projectelo.button.reset_world"), (buttonWidget) -> {
            // Checked again at click time because the match may have started blocking behaviours,
            // or the player may have completed, after the menu opened; a click that fails the
            // check does nothing.
            if (
                    PelbeBexClient.getOnlineMatch().map(match -> !match.shouldBlockBehaviors() && !match.getLocalData().hasCompleted()).orElse(false) ||
                    PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)
            ) this.field_22787.method_1507(new ResetConfirmScreen(this));
        }));
        // Restarts the 20-tick vote hold each time the menu is built during play.
        tickCount = 0;
    }

    /**
     * Bug Report
     */
    @Inject(method = "method_19841", remap = false, at = @At("HEAD"), cancellable = true)
    public void bugReport(CallbackInfo ci) {
        // Replaces the vanilla action with the bug report screen, passing this menu as the screen
        // to go back to. Cancelling keeps the vanilla handler from also running.
        if (this.field_22787 != null) this.field_22787.method_1507(new BugReportScreen(this));
        ci.cancel();
    }

    /**
     * Give Feedback to MCSR Ranked
     */
    @Inject(method = "method_19842", remap = false, at = @At("HEAD"), cancellable = true)
    public void giveFeedback(CallbackInfo ci) {
        String discord = PelbeBexClient.getServerUrl("http") + "/discord";
        // Shows a link confirmation for the Discord URL; on confirm the system opens it, and in
        // either case the menu returns to this screen.
        if (this.field_22787 != null) this.field_22787.method_1507(new class_407((confirmed) -> {
            if (confirmed) {
                class_156.method_668().method_670(discord);
            }

            this.field_22787.method_1507(this);
        }, discord, true));
        ci.cancel();
    }

    /**
     * Cancel Leave Online Match Confirm
     */
    @Inject(method = "method_19836", remap = false, at = @At("HEAD"), cancellable = true)
    public void leaveConfirm(class_4185 buttonWidget, CallbackInfo ci) {
        // Assumes the client is set; with assertions disabled, a null client would fail at the
        // first screen change below.
        assert this.field_22787 != null;
        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {   //Leave from Weekly race
            this.field_22787.method_1507(new LeaveRaceConfirmScreen(this));
            ci.cancel();
        } else if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false)) {
            // The quit button is identified by its current label, which onRenderHead sets each
            // frame, so these keys must match the ones set there.
            if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.leave_room"))) { //Exit OnlineMatch
                // Leaving a room clears online play locally, tells the server over the socket and
                // stops any running world creation. Returning without cancelling lets the vanilla
                // quit handler run as well.
                PelbeBexClient.resetOnlinePlay();
                SocketInstance.getInstance().emit("p$leave");

                if (WorldCreator.getInstance().isRunning()) WorldCreator.getInstance().shutdown();

                return;
            } else if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.forfeit_match"))) { //Stop and Forfeit Match
                this.field_22787.method_1507(new ForfeitMatchConfirmScreen(this));
            } else if (buttonWidget.method_25369().getString().equals(class_1074.method_4662("projectelo.button.end_match"))) { //Stop and Finish Match
                this.field_22787.method_1507(new EndMatchConfirmScreen(this));
            }

            // Cancels for forfeit, end and any other label, so during a playing match the vanilla
            // quit only goes ahead through the leave-room branch.
            ci.cancel();
        } else if (WorldCreator.getInstance().isRunning()) {
            // Outside a match or race, quitting also stops a running world creation before the
            // vanilla handler continues.
            WorldCreator.getInstance().shutdown();
        }
    }

    /**
     * Vote Button
     */
    @Inject(method = "method_19838", remap = false, at = @At("HEAD"), cancellable = true)
    public void blockOpenLan(class_4185 button, CallbackInfo ci) {
        // Takes over the LAN button only while an online match is playing; otherwise the vanilla
        // open-to-LAN action runs.
        if (PelbeBexClient.getOnlineMatch().map(i -> i.getStatus().isPlaying()).orElse(false)) {
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();

            // A vote type of -1 sends nothing, which matches the "-" label onRenderHead gives it.
            // Type 0 sends a seed-change vote and any other value sends a draw vote.
            int voteType = onlineMatch.getVoteType();

            if (this.field_22787 != null && voteType != -1) {
                if (voteType == 0) {
                    // The toast appears only on this player's first click; the flag set next
                    // suppresses it on any later click.
                    if (!onlineMatch.isClickedVote()) this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_seed_change_vote")));
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 0);
                } else {
                    if (!onlineMatch.isClickedVote()) this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.start_draw_vote")));
                    onlineMatch.setClickedVote(true);
                    SocketInstance.getInstance().emit("p$vote", 1);
                }

                // Marks a vote as under way and counts it against this player's vote limit.
                onlineMatch.setVoting(true);
                onlineMatch.getLocalData().addVoteCount();
            }


            // Disabled at once, even when no vote was sent. onRenderHead keeps it inactive on
            // later frames because isClickedVote is now true.
            button.field_22763 = false;

            ci.cancel();
        }
    }

    /**
     * Cached because onRenderHead replaces the vanilla label, after which a label match would no
     * longer find the button.
     */
    @Unique private class_339 openLanButton = null;
    @Unique private class_339 quitButton = null;

    @Inject(method = "render", at = @At("HEAD"))
    public void onRenderHead(CallbackInfo ci) {
        boolean active = false;
        // Applies from RUNNING onward in MatchStatus declaration order, so any status declared
        // after RUNNING also keeps the changed buttons.
        if (PelbeBexClient.getOnlineMatch().map(i -> i.getStatus().ordinal() >= MatchStatus.RUNNING.ordinal()).orElse(false)) {
            active = true;
            OnlineMatch onlineMatch = PelbeBexClient.getOnlineMatch().get();

            for (class_339 button : this.field_22791) {
                if (quitButton == button || button.method_25369().getString().equals(new class_2588("menu.returnToMenu").getString())) {
                    // Moves the button into a 204 px slot at a quarter of the height plus 104, and
                    // resets its label to "-" before the branches below pick the real one.
                    button.field_22760 = this.field_22789 / 2 - 102;
                    button.field_22761 = this.field_22790 / 4 + 104;
                    button.method_25358(204);
                    button.method_25355(new class_2585("-"));

                    // Checked in order: blocked behaviour disables the button. A player still in
                    // play who may forfeit gets Forfeit. Otherwise a managing player gets End
                    // Match. Otherwise a player who forfeited or completed may leave when
                    // completions is above zero. Anything else stays "-" and disabled. For
                    // example, a completed non-manager with one completion configured sees Leave
                    // Room.
                    if (onlineMatch.shouldBlockBehaviors()) button.field_22763 = false;
                    else if (
                        !onlineMatch.getLocalData().hasCompleted() &&
                        !onlineMatch.getLocalData().hasForfeit() &&
                        !PelbeBexClient.LOCAL_PLAYER.isSpectator() &&
                        !onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_FORFEIT) &&
                        !SpeedRunOption.getOption(RankedOptions.DISABLE_FORFEIT_BUTTON)
                    ) {
                        button.method_25355(new class_2588("projectelo.button.forfeit_match"));
                        button.field_22763 = true;
                    } else if (onlineMatch.canManage()) {
                        button.method_25355(new class_2588("projectelo.button.end_match"));
                        button.field_22763 = true;
                    } else if (onlineMatch.getOption().getCompletions() > 0 && (onlineMatch.getLocalData().hasForfeit() || onlineMatch.getLocalData().hasCompleted())) {
                        button.method_25355(new class_2588("projectelo.button.leave_room"));
                        button.field_22763 = true;
                    } else {
                        button.field_22763 = false;
                    }
                    quitButton = button;
                }

                int voteType = onlineMatch.getVoteType();
                if (openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                    if (voteType != -1) {
                        button.method_25355(new class_2588("projectelo.button." + (voteType == 0 ? "seed_change_vote" : "draw_vote")));
                        // Active only before this player has clicked, and only if their vote count
                        // is unlimited or a vote is already under way. A limited player can
                        // therefore still join an open vote.
                        button.field_22763 = !onlineMatch.isClickedVote() && (!onlineMatch.getLocalData().isLimitedVoteCount() || onlineMatch.isVoting());
                    } else {
                        button.method_25355(new class_2585("-"));
                        button.field_22763 = false;
                    }

                    this.isActivateVoteButton = button.field_22763;

                    // Applied after isActivateVoteButton is recorded, so the first 20 ticks
                    // disable the button without hiding that it would otherwise be active.
                    if (this.tickCount < 20) button.field_22763 = false;
                    openLanButton = button;
                }

                if (resetButton == button) {
                    // Reset stays available only while behaviour isn't blocked, the player hasn't
                    // completed or forfeited, and the match doesn't set DISABLE_RESET.
                    resetButton.field_22763 = !onlineMatch.shouldBlockBehaviors() &&
                            !onlineMatch.getLocalData().hasCompleted() &&
                            !onlineMatch.getLocalData().hasForfeit() &&
                            !onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.DISABLE_RESET);
                }
            }
        }

        // During a playing weekly race, the LAN button keeps its vanilla label but is always
        // disabled.
        if (PelbeBexClient.getCurrentRace().map(WeeklyRace::isPlaying).orElse(false)) {
            active = true;

            for (class_339 button : this.field_22791) {
                if (openLanButton == button || button.method_25369().getString().equals(new class_2588("menu.shareToLan").getString())) {
                    button.field_22763 = false;
                    openLanButton = button;
                }
            }
        }

        for (class_339 button : this.field_22791) {
            // In a match from RUNNING onward, or in a playing race, the vanilla quit-world button
            // is hidden entirely rather than just disabled.
            if (button.method_25369().getString().equals(new class_2588("menu.quitWorld").getString()) && active) {
                button.field_22764 = false;
            }

            // Only the label changes here; giveFeedback handles the click.
            if (button.method_25369().getString().equals(class_1074.method_4662("menu.sendFeedback"))) {
                button.method_25355(new class_2585("Discord Server"));
            }
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    public void onRenderTail(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Null until onRenderHead has found the LAN button during a match or race.
        if (this.openLanButton == null) return;

        // True only during the 20-tick hold on a button that would otherwise be active; the button
        // is dimmed with a translucent black fill.
        if (this.isActivateVoteButton && !this.openLanButton.field_22763) {
            class_332.method_25294(matrices,
                    openLanButton.field_22760,
                    openLanButton.field_22761,
                    openLanButton.field_22760 + openLanButton.method_25368(),
                    openLanButton.field_22761 + openLanButton.method_25364(),
                    class_5253.class_5254.method_27764(150, 0, 0, 0));

            // Counts tenths of a second left, at 20 ticks per second. At tickCount 0 this gives
            // 10, shown as "1.0..."; at tickCount 7 it gives 10 - 3 = 7, shown as "0.7...".
            int countdown = 10 - tickCount / 2;
            method_27534(matrices, this.field_22793, class_2561.method_30163(String.format("%s.%s...", countdown / 10, countdown % 10)),
                    openLanButton.field_22760 + openLanButton.method_25368() / 2,
                    openLanButton.field_22761 + (openLanButton.method_25364() - 8) / 2,
                    16777215);
        }

        // Explains the disabled button when hovered, if this player's vote count is limited and no
        // vote is under way.
        if (!this.openLanButton.field_22763 && this.openLanButton.method_25405(mouseX, mouseY) &&
                PelbeBexClient.getOnlineMatch().map(i -> !i.isVoting() && i.getLocalData().isLimitedVoteCount()).orElse(false)) {
            this.method_25424(matrices, new class_2588("projectelo.tooltip.match_vote_limit"), mouseX, mouseY);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        // Feeds the 20-tick vote hold checked in onRenderHead and the countdown in onRenderTail.
        tickCount++;
    }

}
