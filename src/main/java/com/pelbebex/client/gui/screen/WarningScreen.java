package com.pelbebex.client.gui.screen;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * A message with yes and no buttons. The callback gets the choice and decides where to go next.
 */
public class WarningScreen extends class_437 {

    private final Consumer<Boolean> callback;

    protected WarningScreen(Consumer<Boolean> callback, class_2561 message) {
        super(message);
        this.callback = callback;
    }

    /**
     * Opens the warning only when the condition holds. A true result means the warning now owns
     * the navigation.
     */
    public static boolean check(Supplier<Boolean> condition, Consumer<Boolean> callback, class_2561 message) {
        if (!condition.get()) return false;
        class_310.method_1551().method_1507(new WarningScreen(callback, message));
        return true;
    }

    @Override
    protected void method_25426() {
        method_25411(new class_4185(this.field_22789 / 2 - 155, this.field_22790 / 6 + 96, 150, 20, class_5244.field_24336, button -> this.callback.accept(true)));
        method_25411(new class_4185(this.field_22789 / 2 + 5, this.field_22790 / 6 + 96, 150, 20, class_5244.field_24337, button -> this.callback.accept(false)));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25420(matrices);
        List<class_5348> lines = this.field_22793.method_1728(this.field_22785, this.field_22789 - 50);
        for (int i = 0; i < lines.size(); i++) {
            method_27534(matrices, this.field_22793, lines.get(i), this.field_22789 / 2, 70 + i * 10, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
