package com.pelbebex.client.config.keybinding;

import com.google.common.collect.Lists;

import java.util.List;

import org.lwjgl.glfw.GLFW;

public class RankedKeyBindings {

    // Declared before the bindings, which add themselves while the class initializes.
    public static final List<MultiKeyBinding> REGISTERED = Lists.newArrayList();

    public static final MultiKeyBinding PLAYER_LIST = register(new MultiKeyBinding("player_list", GLFW.GLFW_KEY_TAB));

    private static MultiKeyBinding register(MultiKeyBinding keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
