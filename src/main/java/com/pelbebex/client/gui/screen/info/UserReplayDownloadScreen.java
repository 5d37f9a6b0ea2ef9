/*
 * Offers a button that downloads a match's replay on the worker executor and then, back on the
 * client thread, opens a notice saying whether it was saved. The notice is given this screen's
 * parent as its parent, so leaving the notice skips past this screen. The second button simply
 * goes back.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;

import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Saves a match's replay in the replays folder, named by the match ID.
 */
public class UserReplayDownloadScreen extends RankedScreen {

    /**
     * Used both as the ID to fetch and, as a string, as the saved file's name.
     */
    private final int matchId;

    public UserReplayDownloadScreen(class_437 parent, int matchId) {
        super(parent, new class_2588("projectelo.button.download_replay"));
        this.matchId = matchId;
    }

    @Override
    protected void method_25426() {
        method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 / 2 + 10, 150, 20, new class_2588("projectelo.button.download_replay"), button -> {
            // Deactivated at once so a second click cannot queue another download while this one
            // runs.
            button.field_22763 = false;
            // The download blocks, so it runs off the client thread and reports back through it.
            PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
                // Any non-null result from downloadReplayFile counts as saved, and null counts as
                // a failure.
                boolean saved = ReplayManager.downloadReplayFile(this.matchId, String.valueOf(this.matchId), false) != null;
                class_310.method_1551().execute(() -> openScreen(new NoticeMessageScreen(getParent(),
                        saved ? "projectelo.text.replay_downloaded" : "projectelo.text.downloading_replay_failed")));
            });
        }));
        // Back sits right of the download button; the two 150 px buttons leave a 4 px gap around
        // the centre, from width/2 - 2 to width/2 + 2.
        method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 10, 150, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The title sits 20 px above mid-height, and the buttons sit 10 px below it.
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
