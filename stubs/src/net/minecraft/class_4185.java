// Stand-in for Minecraft's ButtonWidget (class_4185): only what the mod calls.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;
    private final class_5316 tooltipSupplier;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this(x, y, width, height, message, onPress, (button, matrices, mouseX, mouseY) -> { });
    }

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_5316 tooltipSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.tooltipSupplier = tooltipSupplier;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        this.onPress.onPress(this);
    }

    @Override
    protected void renderTooltip(class_4587 matrices, int mouseX, int mouseY) {
        this.tooltipSupplier.onTooltip(this, matrices, mouseX, mouseY);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_5316 {
        void onTooltip(class_4185 button, class_4587 matrices, int mouseX, int mouseY);
    }
}
