// Stand-in for Minecraft's MinecraftClient (class_310): only what the mod and the example host call.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    @Nullable public class_746 field_1724;
    @Nullable public class_437 field_1755;

    // Shadowed by the mod's client mixin; execute() queues here and tick() drains it.
    private final Queue<Runnable> field_17404 = new ConcurrentLinkedQueue<>();
    private final class_1066 field_1722 = new class_1066();
    @Nullable private class_642 field_1699;
    private boolean field_1759;
    private final class_3799 field_16762 = new class_3799();

    private final class_320 session;
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private final class_374 toastManager = new class_374();
    private final class_1071 skinProvider = new class_1071();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    @Nullable private class_1132 server;

    public class_310(class_320 session) {
        this.session = session;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        this.field_17404.add(task);
    }

    public void tick() {
        Runnable task;
        while ((task = this.field_17404.poll()) != null) {
            task.run();
        }
        if (this.field_1755 != null) this.field_1755.method_25393();
        // The server ticks here on the client's tick, while Minecraft runs the integrated server
        // on its own thread.
        if (this.server != null) this.server.tick();
    }

    public void method_1507(@Nullable class_437 screen) {
        // Unlike Minecraft, the old screen is not told it is removed, and null stays null instead
        // of opening the title screen when no world is loaded.
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, this.window.method_4486(), this.window.method_4502());
    }

    protected void method_18097(@Nullable class_638 world) {
    }

    public class_320 method_1548() {
        return this.session;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    public class_1060 method_1531() {
        return this.textureManager;
    }

    public class_374 method_1566() {
        return this.toastManager;
    }

    @Nullable
    public class_1132 method_1576() {
        return this.server;
    }

    // The game sets this when it starts a singleplayer world.
    public void setServer(@Nullable class_1132 server) {
        this.server = server;
    }

    public class_1071 method_1582() {
        return this.skinProvider;
    }

    public class_918 method_1480() {
        return this.itemRenderer;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }
}
