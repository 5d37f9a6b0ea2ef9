package com.pelbebex.client.world;

import com.pelbebex.client.vanillafix.RenderTaskQueue;
import com.pelbebex.client.vanillafix.WorldLeaveWorker;

import java.util.function.Consumer;

import net.minecraft.class_1132;
import net.minecraft.class_1928;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

/**
 * Creates match worlds outside the vanilla world-creation flow.
 */
public class WorldCreator {

    private static final WorldCreator INSTANCE = new WorldCreator();

    @Nullable private class_1132 currentServer = null;

    public static WorldCreator getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return this.currentServer != null;
    }

    @Nullable
    public class_1132 getCurrentServer() {
        return this.currentServer;
    }

    /**
     * Starts an integrated server for the overworld seed with the given game rules and hands it to
     * the client. Any world created before is shut down first.
     */
    public class_1132 create(long overworldSeed, Consumer<class_1928> gameRules) {
        shutdown();
        class_1132 server = new class_1132(overworldSeed);
        gameRules.accept(server.method_30002().method_8450());
        this.currentServer = server;
        class_310.method_1551().setServer(server);
        return server;
    }

    public void shutdown() {
        if (this.currentServer == null) return;
        class_310 client = class_310.method_1551();
        client.setServer(null);
        // Where the client mixin is woven, the left world's caches are cleared on the render thread.
        if (client instanceof RenderTaskQueue) ((RenderTaskQueue) client).ranked$addRenderTask(((WorldLeaveWorker) client)::ranked$resetWorldCache);
        this.currentServer = null;
    }
}
