/*
 * Wraps the translated message to the screen width less 50 px and draws the lines centred,
 * starting at y 70 and 10 px apart, above a Done button.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.gui.screen.RankedScreen;

import java.util.List;

import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * Shows one translated message; Done returns to the parent.
 */
public class NoticeMessageScreen extends RankedScreen {

    public NoticeMessageScreen(class_437 parent, String translationKey) {
        super(parent, new class_2588(translationKey));
    }

    @Override
    protected void method_25426() {
        // Done sits at height/6 + 120; on a 240 px high screen that is y 160, which leaves room
        // for nine wrapped lines from y 70.
        method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 6 + 120, 200, 20, class_5244.field_24334, button -> method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        // Wrapped again every frame, so a resize re-wraps the message with no cached state.
        List<class_5348> lines = this.field_22793.method_1728(this.field_22785, this.field_22789 - 50);
        for (int i = 0; i < lines.size(); i++) {
            drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, 70 + i * 10, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
