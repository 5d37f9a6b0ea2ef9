// Stand-in for Minecraft's Screen (class_437): only what the mod calls, plus what the host needs to drive it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_437 extends class_362 implements class_4893, class_4068 {
    protected final class_2561 field_22785;
    protected final List<class_364> field_22786 = new ArrayList<>();
    protected final List<class_339> field_22791 = new ArrayList<>();
    @Nullable
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return this.field_22785;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22791.clear();
        this.field_22786.clear();
        this.method_25395(null);
        this.method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_25411(T button) {
        this.field_22791.add(button);
        return this.method_25429(button);
    }

    protected <T extends class_364> T method_25429(T child) {
        this.field_22786.add(child);
        return child;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.field_22786;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_339 button : this.field_22791) {
            button.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    public void method_25393() {
    }

    /**
     * Tab does not move focus between widgets here, as it does in the game.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 is Escape.
        if (keyCode == 256) {
            this.method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    /**
     * Draws nothing, while the game's screen draws a dark or dirt background.
     */
    public void method_25420(class_4587 matrices) {
    }

    public void method_25424(class_4587 matrices, class_5348 text, int x, int y) {
        this.method_25417(matrices, Collections.singletonList(text), x, y);
    }

    /**
     * Draws bare text lines, offset 12 right and 12 up, without the game's tooltip box or its
     * placement at the screen edges.
     */
    public void method_25417(class_4587 matrices, List<? extends class_5348> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            this.field_22793.method_27517(matrices, lines.get(i), (float) (x + 12), (float) (y - 12 + i * 10), 0xFFFFFF);
        }
    }

    // 340 is left Shift.
    public static boolean method_25442() {
        // The game also counts right Shift, key 344.
        return class_3675.heldKeys.contains(340);
    }
}
