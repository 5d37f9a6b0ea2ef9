package com.pelbebex.client.config.keybinding;

import com.redlimerl.speedrunigt.option.OptionArgument;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * A binding of one or more GLFW key codes, saved as an option of comma-separated codes.
 */
public class MultiKeyBinding {

    private final OptionArgument<String> option;
    private int[] keyCodes;

    public MultiKeyBinding(String name, int... defaultKeyCodes) {
        this.option = new OptionArgument<>("pelbebex:key." + name, Arrays.stream(defaultKeyCodes).mapToObj(String::valueOf).collect(Collectors.joining(",")));
        this.keyCodes = defaultKeyCodes;
    }

    public void load() {
        this.keyCodes = Arrays.stream(SpeedRunOption.getOption(this.option).split(",")).mapToInt(code -> Integer.parseInt(code.trim())).toArray();
    }

    /**
     * Held while every one of its keys is down.
     */
    public boolean isPressed() {
        long window = class_310.method_1551().method_22683().method_4490();
        for (int keyCode : this.keyCodes) {
            if (!class_3675.method_15987(window, keyCode)) return false;
        }
        return true;
    }
}
