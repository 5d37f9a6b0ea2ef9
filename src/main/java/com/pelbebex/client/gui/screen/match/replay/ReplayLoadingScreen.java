/*
 * Draws the background, the loading animation and the title at mid-height, and adds no buttons of
 * its own, so it stays until other code opens another screen.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.gui.screen.RankedScreen;

import net.minecraft.class_2588;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Shown while a replay downloads and converts; whoever started the download replaces it.
 */
public class ReplayLoadingScreen extends RankedScreen {

    public ReplayLoadingScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.loading_replay"));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // The loading animation sits 10 px above the title, the same layout as the loading states
        // of the profile and race screens.
        renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 - 10);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
