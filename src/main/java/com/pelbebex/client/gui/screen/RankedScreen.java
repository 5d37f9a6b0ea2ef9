package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * Base of the mod's screens: closing returns to the parent, tooltips are collected while a frame
 * is drawn, and the pagination's pages are shown without the subclass adding them.
 */
public abstract class RankedScreen extends class_437 {

    public static final class_2561 TEXT_SHOW = new class_2588("projectelo.text.show");
    public static final class_2561 TEXT_HIDE = new class_2588("projectelo.text.hide");

    private final class_437 parent;
    private final Pagination pagination = new Pagination();
    private List<? extends class_5348> tooltip = null;

    public RankedScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    public void method_25423(class_310 client, int width, int height) {
        // Subclasses rebuild their pages in init without calling super, so they are dropped here
        // and the new ones join the screen's buttons after it, to draw and click like any other.
        this.pagination.clear();
        super.method_25423(client, width, height);
        for (class_4185 button : this.pagination.getButtons()) method_25411(button);
        this.pagination.refresh();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.pagination.render(matrices, mouseX, mouseY, delta);
        // Subclasses may set a tooltip after this call returns; that one is drawn on the next
        // frame, so a tooltip lags at most one frame behind the mouse.
        if (this.tooltip != null) {
            this.method_25417(matrices, this.tooltip, mouseX, mouseY);
            this.tooltip = null;
        }
    }

    @Override
    public void method_25419() {
        this.openScreen(this.parent);
    }

    protected void openScreen(class_437 screen) {
        if (this.field_22787 != null) this.field_22787.method_1507(screen);
    }

    public class_437 getParent() {
        return this.parent;
    }

    public class_310 getClient() {
        return this.field_22787;
    }

    protected Pagination getPagination() {
        return this.pagination;
    }

    public boolean shouldRenderMatchHud() {
        return false;
    }

    public void setTooltip(class_2561 text) {
        this.setTooltip(Lists.newArrayList(text));
    }

    public void setTooltip(List<? extends class_5348> lines) {
        this.tooltip = lines;
    }

    public void setTooltipWithWrap(class_2561 text, int width) {
        this.setTooltip(this.field_22793.method_1728(text, width));
    }

    /**
     * Three dots where the big one walks left to right, one step every 300 ms.
     */
    protected void renderLoadingText(class_4587 matrices, int x, int y) {
        char[] dots = "o o o".toCharArray();
        dots[(int) (System.currentTimeMillis() / 300 % 3) * 2] = 'O';
        method_27534(matrices, this.field_22793, class_2561.method_30163(new String(dots)), x, y, 0x808080);
    }

    protected void drawCenteredTextWithShadow(class_4587 matrices, class_327 textRenderer, class_5348 text, int centerX, int y, int color) {
        method_27534(matrices, textRenderer, text, centerX, y, color);
    }
}
