/*
 * Lays out the mod's hub as a 204 px column: a full-width queue toggle, a grid of half-width
 * buttons that open the leaderboards, weekly race, own profile, ranked match info and HUD editor
 * screens, and a Done button. Each init builds the buttons fresh, and the tick hook re-decides
 * which of them need the server, so they follow the connection while the screen stays open.
 * Whether the player is queueing is not kept here but read from QueueInfoHud, which the toggle
 * both updates and reads back for its label.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.info.EloLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.MatchesInfoScreen;
import com.pelbebex.client.gui.screen.info.RecordLeaderboardScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The mod's hub, opened from the title screen. It has no parent, so Done closes it.
 */
public class RankedMainScreen extends RankedScreen {

    public static final class_2960 ICON_TEXTURE = new class_2960("pelbebex", "textures/gui/icon.png");
    public static final class_2960 ELO_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/elo_gui.png");

    private class_4185 queueButton;
    private class_4185 profileButton;
    private class_4185 matchInfoButton;

    /**
     * The constructor is private, so this factory is the only way to get a hub.
     */
    public static RankedMainScreen create() {
        return new RankedMainScreen();
    }

    private RankedMainScreen() {
        super(null, new class_2588("projectelo.title.ranked"));
    }

    @Override
    protected void method_25426() {
        // The column is centred by starting 102 px left of the middle, so with a width of 400 it
        // spans x 98 to 302; rows step 24 px and Done sits lower at 108.
        int x = this.field_22789 / 2 - 102;
        int y = this.field_22790 / 4;
        // Kept in a field so the tick hook can enable or disable it; its label is read from the
        // queue state, so reopening the hub mid-queue shows the cancel text.
        this.queueButton = method_25411(new class_4185(x, y, 204, 20, getQueueText(), button -> {
            // The same button queues and cancels; the queue time doubles as the queue state.
            if (QueueInfoHud.getInstance().isQueueing()) {
                // The server is told first and the local queue time updated after, so the label
                // set below reflects the new state.
                SocketInstance.getInstance().emit("p$queue_cancel");
                QueueInfoHud.getInstance().stop();
            } else {
                // The queue request carries the match type by its enum name.
                SocketInstance.getInstance().emit("p$queue", MatchType.RANKED.name());
                QueueInfoHud.getInstance().start();
            }
            // Relabelled straight away instead of waiting for a re-init.
            button.method_25355(getQueueText());
        }));
        method_25411(new class_4185(x, y + 24, 100, 20, new class_2588("projectelo.button.elo_leaderboard"), button -> openScreen(new EloLeaderboardScreen(this))));
        method_25411(new class_4185(x + 104, y + 24, 100, 20, new class_2588("projectelo.button.record_leaderboard"), button -> openScreen(new RecordLeaderboardScreen(this))));
        method_25411(new class_4185(x, y + 48, 100, 20, new class_2588("projectelo.button.weekly_race"), button -> openScreen(new RaceInfoScreen())));
        // The local player is read only at click time; the tick hook leaves this button enabled
        // only while it is non-null.
        this.profileButton = method_25411(new class_4185(x + 104, y + 48, 100, 20, new class_2588("projectelo.button.my_profile"), button -> openScreen(new UserProfileScreen(PelbeBexClient.LOCAL_PLAYER.getUUIDString(), this))));
        this.matchInfoButton = method_25411(new class_4185(x, y + 72, 100, 20, new class_2588("projectelo.title.ranked_info"), button -> openScreen(new MatchesInfoScreen(this, MatchType.RANKED))));
        method_25411(new class_4185(x + 104, y + 72, 100, 20, new class_2588("projectelo.title.match_live_hud"), button -> openScreen(new LiveMatchGuiEditScreen(this))));
        method_25411(new class_4185(x, y + 108, 204, 20, class_5244.field_24334, button -> method_25419()));
        // Running the tick hook once here sets the enabled states before the first frame, instead
        // of leaving every button enabled until the first tick.
        this.method_25393();
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // These need the server: queueing (a queue already running can still be cancelled), the
        // local profile and, for the format page, the server's match arguments.
        boolean online = PelbeBexClient.getAntiCheatManager().isPresent();
        this.queueButton.field_22763 = online || QueueInfoHud.getInstance().isQueueing();
        this.profileButton.field_22763 = online && PelbeBexClient.LOCAL_PLAYER != null;
        this.matchInfoButton.field_22763 = online && PelbeBexClient.MATCH_ARGUMENT != null;
    }

    /**
     * Chooses the label from the current queue state, so the same call serves init and the click
     * handler.
     */
    private static class_2588 getQueueText() {
        return new class_2588(QueueInfoHud.getInstance().isQueueing() ? "projectelo.button.cancel_queue" : "projectelo.button.queue_ranked");
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The title sits 20 px above the first row of buttons.
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 4 - 20, 0xFFFFFF);
        // Called last, so the buttons, pages and tooltip are drawn over the background and title.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
