// Stand-in for Minecraft's AbstractButtonWidget (class_339): only what the mod calls, plus click and label drawing.
package net.minecraft;

public abstract class class_339 extends class_332 implements class_4068, class_364 {
    public int field_22760;
    public int field_22761;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected int width;
    protected int height;
    protected class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_25368() {
        return this.width;
    }

    public int method_25364() {
        return this.height;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return this.message;
    }

    protected boolean isInside(double mouseX, double mouseY) {
        return this.field_22764 && mouseX >= this.field_22760 && mouseY >= this.field_22761
                && mouseX < this.field_22760 + this.width && mouseY < this.field_22761 + this.height;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return this.field_22763 && this.isInside(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !this.method_25405(mouseX, mouseY)) return false;
        // Minecraft plays the click sound before onClick; this stub plays none.
        this.onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (!this.field_22764) return;
        class_327 textRenderer = class_310.method_1551().field_1772;
        // Only the label is drawn here; Minecraft also draws the button texture.
        method_27534(matrices, textRenderer, this.message, this.field_22760 + this.width / 2, this.field_22761 + (this.height - 8) / 2, this.field_22763 ? 0xFFFFFF : 0xA0A0A0);
        // Hover ignores active, so disabled buttons still show their tooltip.
        if (this.isInside(mouseX, mouseY)) this.renderTooltip(matrices, mouseX, mouseY);
    }

    protected void renderTooltip(class_4587 matrices, int mouseX, int mouseY) {
    }
}
