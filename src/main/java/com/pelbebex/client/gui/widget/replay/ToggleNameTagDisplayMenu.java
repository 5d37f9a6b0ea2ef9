package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_531;
import net.minecraft.class_537;

/**
 * A menu command that flips whether the replay processor shows name tags. Label and icon both
 * follow isActive, which reads the processor's current setting. The command is enabled only while
 * the processor has active trackers.
 */
public class ToggleNameTagDisplayMenu implements class_537 {

    @Override
    public void method_2783(class_531 menu) {
        // Does nothing when no processor is present; otherwise it stores the opposite of the
        // current setting.
        PelbeBexClient.getReplayProcessor().ifPresent(replayProcessor -> replayProcessor.setDisplayNameTag(!replayProcessor.shouldDisplayNameTag()));
    }

    @Override
    public class_2561 method_16892() {
        // Appends one of two fixed option texts, chosen by isActive.
        return new class_2588("projectelo.text.visibility_name").method_27693(": ").method_10852(this.isActive() ? class_5244.field_24332 : class_5244.field_24333);
    }

    @Override
    public void method_2784(class_4587 matrixStack, float tickDelta, int segment) {
        class_310.method_1551().method_1531().method_22813(RankedMainScreen.ELO_GUI_TEXTURE);
        // The matrix is pushed and popped around the draw. The colour is reset to fully opaque
        // white so an earlier tint does not change the icon.
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.color4f(1, 1, 1, 1);
        // The icon's u offset switches between 32 and 48 with the current state, so the picture
        // shows whether name tags are on.
        class_332.method_25290(matrixStack, 0, 0, this.isActive() ? 32f : 48f, 32f, 16, 16, 64, 64);
        RenderSystem.popMatrix();
    }

    public boolean isActive() {
        // Returns false when there is no processor, so the label and icon show the inactive state.
        return PelbeBexClient.getReplayProcessor().map(ReplayProcessor::shouldDisplayNameTag).orElse(false);
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().map(r -> !r.getActiveTrackers().isEmpty()).orElse(false);
    }
}
