package com.pelbebex.client.gui;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

/**
 * A 160x32 toast with an already translated message, shown for 5 seconds.
 */
public class MessageToast implements class_368 {

    private final class_2561 message;

    public MessageToast(String message) {
        this.message = class_2561.method_30163(message);
    }

    @Override
    public class_368.class_369 method_1986(class_4587 matrices, class_374 manager, long startTime) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        class_332.method_25294(matrices, 0, 0, 160, 32, 0xCC000000);
        // At most three 10 px lines fit; they are centred vertically in the 32 px box.
        List<class_5348> lines = textRenderer.method_1728(this.message, 150);
        int lineCount = Math.min(lines.size(), 3);
        for (int i = 0; i < lineCount; i++) {
            textRenderer.method_27517(matrices, lines.get(i), 5, (32 - lineCount * 10) / 2 + 1 + i * 10, 0xFFFFFF);
        }
        return startTime < 5000L ? class_368.class_369.field_2210 : class_368.class_369.field_2209;
    }
}
