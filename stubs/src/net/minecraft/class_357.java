// Stand-in for Minecraft's SliderWidget (class_357): a click sets the value from the x position.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // The handle is 8 wide, so the value spans the width minus 4 on each side.
        double value = (mouseX - (this.field_22760 + 4)) / (double) (this.width - 8);
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
        this.method_25344();
        this.method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
