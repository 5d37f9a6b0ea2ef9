/*
 * Collects a free-text report in one field and, on Send, emits it to the server as a
 * "p$bug_report" event and returns to the parent; Cancel returns without sending. The field's
 * change listener copies its text into report and enables Send only while the trimmed text is
 * non-empty, so a blank or whitespace-only report can't be sent.
 */
package com.pelbebex.client.gui.screen.crashreport;

import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * One text field; Send hands its text to the server as a bug report and returns to the parent.
 */
public class BugReportScreen extends RankedScreen {

    private class_342 reportField;
    private String report = "";

    public BugReportScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.bug_report"));
    }

    @Override
    protected void method_25426() {
        // Added as a child rather than a button, so it takes input but is not drawn by super;
        // render draws it itself.
        this.reportField = method_25429(new class_342(this.field_22793, this.field_22789 / 2 - 150, this.field_22790 / 2 - 20, 300, 20, class_2585.field_24366));
        class_4185 sendButton = method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 / 2 + 10, 150, 20, new class_2588("projectelo.button.send"), button -> {
            // Sends the last text the listener copied, not a fresh read of the field.
            SocketInstance.getInstance().emit("p$bug_report", this.report);
            method_25419();
        }));
        // A re-init brings an empty field, so the report and the button start over with it.
        this.report = "";
        sendButton.field_22763 = false;
        this.reportField.method_1863(text -> {
            this.report = text;
            sendButton.field_22763 = !text.trim().isEmpty();
        });
        method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 10, 150, 20, class_5244.field_24335, button -> method_25419()));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // The field is ticked along with the screen.
        this.reportField.method_1865();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
        // Drawn after super, on top of the buttons.
        this.reportField.method_25394(matrices, mouseX, mouseY, delta);
    }
}
