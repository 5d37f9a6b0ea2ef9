// Stand-in for Minecraft's MinecraftServer: only what the mod calls. It holds the three vanilla worlds, one set of game
// rules, the save properties and the players, and runs tasks at once.
package net.minecraft.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5219;
import net.minecraft.class_5321;

public abstract class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> worlds = new HashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_3324 playerManager = new class_3324();
    private int ticks = 0;
    private final class_5219 saveProperties = new class_5219();

    protected MinecraftServer(long seed) {
        for (class_5321<class_1937> key : Arrays.asList(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            this.worlds.put(key, new class_3218(this, key, seed));
        }
    }

    // The game's server ticks its worlds 20 times a second on its own thread; here the client's tick calls this.
    public void tick() {
        this.ticks++;
        for (class_3218 world : this.worlds.values()) world.tick();
    }

    public int method_3780() {
        return this.ticks;
    }

    public class_5219 method_27728() {
        return this.saveProperties;
    }

    public class_3218 method_30002() {
        return this.method_3847(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return this.worlds.get(key);
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    // Shared by all worlds, as each world's method_8450 returns it.
    public class_1928 method_3767() {
        return this.gameRules;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
