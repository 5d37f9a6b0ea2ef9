package com.pelbebex.client.gui;

import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Announces player achievements over the game. Created while the client itself is still being
 * built, so the constructor only keeps the client.
 */
public class AchievementHud {

    private final class_310 client;

    public AchievementHud(class_310 client) {
        this.client = client;
    }

    public void render(class_4587 matrices) {
        // Nothing hands achievements to this HUD yet, so there is never one to show.
    }
}
