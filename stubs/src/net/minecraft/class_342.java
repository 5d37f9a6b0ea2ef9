// Stand-in for Minecraft's TextFieldWidget (class_342): text with the cursor always at the end.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private String suggestion;
    private boolean focused;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1865() {
    }

    private void setText(String text) {
        this.text = text;
        // Minecraft skips a null listener, but here it is called unchecked, so method_1863 must be
        // called before any typing or Backspace.
        this.changedListener.accept(text);
    }

    private boolean canType() {
        return this.field_22764 && this.field_22763 && this.focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.field_22764) return false;
        this.focused = this.isInside(mouseX, mouseY);
        return this.focused && button == 0;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 259 is Backspace.
        if (!this.canType() || keyCode != 259) return false;
        if (!this.text.isEmpty()) this.setText(this.text.substring(0, this.text.length() - 1));
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.canType() || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        // No length limit here, unlike Minecraft's text field, which stops at 32 characters by
        // default.
        this.setText(this.text + chr);
        return true;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) return;
        int x = this.field_22760 + 4;
        int y = this.field_22761 + (this.height - 8) / 2;
        if (!this.text.isEmpty()) this.textRenderer.method_1720(matrices, this.text, (float) x, (float) y, 0xE0E0E0);
        if (this.suggestion != null && !this.suggestion.isEmpty()) {
            this.textRenderer.method_1720(matrices, this.suggestion, (float) (x + this.textRenderer.method_1727(this.text)), (float) y, 0x808080);
        }
    }
}
