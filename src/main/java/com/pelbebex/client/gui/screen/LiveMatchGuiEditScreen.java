/*
 * Screen for placing and scaling the live-match HUD, with the HUD drawn on top as a preview of a
 * sample match. Position (as 0..1 fractions of the screen) and scale live in SpeedRunOption
 * options and are written immediately by a click on empty space, Ctrl+arrow keys or the scale
 * slider. Undo restores the values captured when the screen was constructed and stores the current
 * ones so that redo can reapply them once. Any fresh edit clears the redo values. Button enabled
 * states are recomputed on every frame from isChanged and redoPos.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.LiveMatchHud;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.function.Supplier;

import net.minecraft.class_1160;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public class LiveMatchGuiEditScreen extends RankedScreen {

    /**
     * A ranked match with only the anonymous player, so that method_25394 can draw the HUD preview
     * without a real match.
     */
    public static final OnlineMatch SAMPLE_MATCH = new OnlineMatch(MatchType.RANKED, null, Lists.newArrayList(OnlinePlayer.ANONYMOUS_PLAYER), null, Sets.newCopyOnWriteArraySet(), "", 10, null, new MatchOption());
    /**
     * Position X, position Y and scale packed into one three-float vector. It is captured in the
     * constructor rather than in method_25426, so rebuilding the screen after undo or redo keeps
     * the original values.
     */
    private final class_1160 initPos;
    /**
     * Holds the values that undo replaced; it is null when there is nothing to redo.
     */
    private class_1160 redoPos;
    private class_4185 undoButton, redoButton;
    /**
     * True after any edit since the last undo; it enables the undo button.
     */
    private boolean isChanged;

    public LiveMatchGuiEditScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.match_live_hud"));
        initPos = new class_1160(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y), SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));
        redoPos = null;
        isChanged = false;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        Supplier<class_2561> visibleButtonText = () -> new class_2588("projectelo.option.toggle_hud").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI) ? class_5244.field_24332 : class_5244.field_24333);
        // The buttons are stacked 22 pixels apart around the vertical center. Each toggle flips
        // its option and then rebuilds its own label from the new value.
        method_25411(new class_4185(field_22789 / 2 - 75, field_22790 / 2 - 11 - 22, 150, 20, visibleButtonText.get(), (buttonWidget) -> {
            SpeedRunOption.setOption(RankedOptions.TOGGLE_INFO_GUI, !SpeedRunOption.getOption(RankedOptions.TOGGLE_INFO_GUI));
            buttonWidget.method_25355(visibleButtonText.get());
        }));

        Supplier<class_2561> showIconButtonText = () -> new class_2588("projectelo.option.show_hud_status_icon").method_27693(": ").method_10852(SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON) ? TEXT_SHOW : TEXT_HIDE);
        method_25411(new class_4185(field_22789 / 2 - 75, field_22790 / 2 - 11, 150, 20, showIconButtonText.get(), (buttonWidget) -> {
            SpeedRunOption.setOption(RankedOptions.SHOW_HUD_STATUS_ICON, !SpeedRunOption.getOption(RankedOptions.SHOW_HUD_STATUS_ICON));
            buttonWidget.method_25355(showIconButtonText.get());
        }));

        Supplier<class_2561> scaleSliderText = () -> new class_2588("projectelo.option.scale_hud").method_27693(": ").method_27693((int) (SpeedRunOption.<Float>getOption(RankedOptions.INFO_GUI_SCALE) * 100.0f) + "%");
        // The starting slider value is the inverse of the mapping in method_25344, so scale 1.0
        // starts the slider at (1.0 - 0.5) / 2 = 0.25.
        method_25411(new class_357(field_22789 / 2 - 75, field_22790 / 2 - 11 + 22, 150, 20, scaleSliderText.get(), (SpeedRunOption.<Float>getOption(RankedOptions.INFO_GUI_SCALE) - 0.5f) / 2f) {
            @Override
            protected void method_25346() {
                // The label shows the scale as a whole percentage, so scale 1.5 reads 150%.
                method_25355(scaleSliderText.get());
            }
            @Override
            protected void method_25344() {
                // slider 0..1 maps to scale 0.5..2.5 in steps of 0.05
                float scale = Math.round((0.5 + field_22753 * 2) * 20) / 20f;
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, scale);
                // A scale change counts as an edit, so undo becomes available and any pending redo
                // is dropped.
                isChanged = true;
                redoPos = null;
            }
        });

        // Saves the current position and scale into redoPos before writing back the
        // constructor-time values, so redo can return to them.
        undoButton = method_25411(new class_4185(field_22789 / 2 - 75, field_22790 / 2 - 11 + 22 + 22, 48, 20, new class_2588("projectelo.button.undo"), (buttonWidget) -> {
            redoPos = new class_1160(SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X), SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y), SpeedRunOption.getOption(RankedOptions.INFO_GUI_SCALE));
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, initPos.method_4943());
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, initPos.method_4945());
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, initPos.method_4947());
            isChanged = false;
            // Built again so the slider shows the restored scale.
            method_25423(field_22787, field_22789, field_22790);
        }));
        // Applies the saved values once and then clears them, so pressing it again does nothing
        // until the next undo.
        redoButton = method_25411(new class_4185(field_22789 / 2 - 75 + 51, field_22790 / 2 - 11 + 22 + 22, 48, 20, new class_2588("projectelo.button.redo"), (buttonWidget) -> {
            if (redoPos != null) {
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, redoPos.method_4943());
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, redoPos.method_4945());
                SpeedRunOption.setOption(RankedOptions.INFO_GUI_SCALE, redoPos.method_4947());
                redoPos = null;
                isChanged = true;
                method_25423(field_22787, field_22789, field_22790);
            }
        }));

        // Done closes the screen; the options written so far stay as set.
        method_25411(new class_4185(field_22789 / 2 - 75 + 51 + 51, field_22790 / 2 - 11 + 22 + 22, 48, 20, class_5244.field_24334, (buttonWidget) -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Returns without drawing while field_22787 is null.
        if (field_22787 == null) return;
        method_25420(matrices);

        drawCenteredTextWithShadow(matrices, field_22793, field_22785, field_22789 / 2, 20, 16777215);

        method_27534(matrices, field_22793, new class_2588("projectelo.text.gui_position"), field_22789 / 2, field_22790 / 2 - 80, 0xFFFFFF);
        method_27534(matrices, field_22793, new class_2588("projectelo.text.gui_position.move"), field_22789 / 2, field_22790 / 2 - 80 + 11, 0xFFFFFF);

        // Enabled states are set on every frame rather than in the handlers, so they always match
        // the latest edit, undo or redo.
        undoButton.field_22763 = isChanged;
        redoButton.field_22763 = redoPos != null;

        super.method_25394(matrices, mouseX, mouseY, delta);
        // The preview is drawn after the buttons, so it stays visible on top of them while it is
        // being placed.
        LiveMatchHud.getInstance().render(SAMPLE_MATCH, matrices);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean result = super.method_25402(mouseX, mouseY, button);
        // Only a left click that no widget handled moves the HUD. The position is the click's
        // fraction of the screen, clamped to 0..1; x = 300 on a 600-wide screen gives 0.5.
        if (!result && button == 0) {
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_X, class_3532.method_15363((float) (mouseX / field_22789), 0f, 1f));
            SpeedRunOption.setOption(RankedOptions.INFO_GUI_POSITION_Y, class_3532.method_15363((float) (mouseY / field_22790), 0f, 1f));
            isChanged = true;
            redoPos = null;
        }
        // Returns the widgets' result, so a click that moved the HUD still reports false.
        return result;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;

        // Ctrl + arrow keys nudge the HUD position
        if (modifiers == 2 && keyCode >= 262 && keyCode <= 265 && field_22787 != null) {
            // Right and left arrows change X by +1 and -1; down and up change Y by +1 and -1; the
            // other axis gets 0.
            int moveX = (keyCode == 262 ? 1 : (keyCode == 263 ? -1 : 0));
            int moveY = (keyCode == 265 ? -1 : (keyCode == 264 ? 1 : 0));

            // Each press moves by the current scale divided by the client dimension read for that
            // axis, clamped to 0..1. With scale 1.0 and a divisor of 1920, the step is about
            // 0.00052.
            SpeedRunOption.<Float>setOption(RankedOptions.INFO_GUI_POSITION_X, class_3532.method_15363(
                    SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_X)
                            + (moveX * SpeedRunOption.<Float>getOption(RankedOptions.INFO_GUI_SCALE)) / field_22787.method_22683().method_4486(),
                    0, 1));
            SpeedRunOption.<Float>setOption(RankedOptions.INFO_GUI_POSITION_Y, class_3532.method_15363(
                    SpeedRunOption.getOption(RankedOptions.INFO_GUI_POSITION_Y)
                            + (moveY * SpeedRunOption.<Float>getOption(RankedOptions.INFO_GUI_SCALE)) / field_22787.method_22683().method_4502(),
                    0, 1));
            // Clears the focused element after moving.
            method_25395(null);
            this.isChanged = true;
            this.redoPos = null;
        }
        // Reports false even when the HUD moved, so the key press is not marked as handled here.
        return false;
    }

    @Override
    public boolean shouldRenderMatchHud() {
        // Returns false for this screen, which draws the HUD itself with SAMPLE_MATCH at the end
        // of method_25394.
        return false;
    }

}
