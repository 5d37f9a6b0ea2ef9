package com.pelbebex.client.gui.widget;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * A button used at sizes other than the vanilla 200x20, from 12x12 icon buttons up.
 */
public class FreeSizeButtonWidget extends class_4185 {

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    public FreeSizeButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_4185.class_5316 tooltipSupplier) {
        super(x, y, width, height, message, onPress, tooltipSupplier);
    }
}
