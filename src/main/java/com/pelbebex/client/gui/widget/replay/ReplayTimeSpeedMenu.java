package com.pelbebex.client.gui.widget.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.gui.screen.RankedMainScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

/**
 * A menu command that raises the replay tick speed by one, or lowers it when invert is set. Its
 * label previews the current and next speed. It is enabled only while the processor has active
 * trackers and the step would keep the speed between 1 and 5.
 */
public class ReplayTimeSpeedMenu implements class_537 {
    private final boolean invert;

    public ReplayTimeSpeedMenu(boolean invert) {
        this.invert = invert;
    }

    @Override
    public void method_2783(class_531 menu) {
        // Applies the step with no range check of its own; method_16893 is what keeps this menu's
        // steps within 1 to 5.
        PelbeBexClient.getReplayProcessor().ifPresent(processor -> processor.setTickSpeed(processor.getTickSpeed() + (invert ? -1 : 1)));
    }

    @Override
    public class_2561 method_16892() {
        // At speed 2 going up, the label ends in "x2 ▶ x3"; when the command is disabled, the
        // arrow points to "-".
        return new class_2588("projectelo.text.change_tick_speed").method_27693(String.format(": %s \u25b6 %s", "x" + this.getSpeed(), this.method_16893() ? "x" + (this.getSpeed() + (invert ? -1 : 1)) : "-"));
    }

    @Override
    public void method_2784(class_4587 matrixStack, float tickDelta, int segment) {
        class_310.method_1551().method_1531().method_22813(RankedMainScreen.ELO_GUI_TEXTURE);
        class_332.method_25290(matrixStack, 0, 0, invert ? 16f : 0f, 32f, 16, 16, 64, 64);
    }

    public int getSpeed() {
        // Falls back to 1 when no processor exists, which also makes the decrease unavailable.
        return PelbeBexClient.getReplayProcessor().map(ReplayProcessor::getTickSpeed).orElse(1);
    }

    @Override
    public boolean method_16893() {
        return PelbeBexClient.getReplayProcessor().map(r -> !r.getActiveTrackers().isEmpty()).orElse(false)
                && (invert
                ? this.getSpeed() > 1
                : this.getSpeed() < 5);
    }
}
