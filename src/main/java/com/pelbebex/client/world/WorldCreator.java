package com.pelbebex.client.world;

import net.minecraft.class_1132;

import org.jetbrains.annotations.Nullable;

/**
 * Creates match worlds outside the vanilla world-creation flow.
 */
public class WorldCreator {

    private static final WorldCreator INSTANCE = new WorldCreator();

    private boolean running = false;
    @Nullable private class_1132 currentServer = null;

    public static WorldCreator getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return this.running;
    }

    @Nullable
    public class_1132 getCurrentServer() {
        return this.currentServer;
    }

    public void shutdown() {
        this.running = false;
        this.currentServer = null;
    }
}
