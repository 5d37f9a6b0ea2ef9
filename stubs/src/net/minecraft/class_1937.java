// Stand-in for Minecraft's World (class_1937): no simulation, it keeps what the mod reads and writes: block states by
// position (air where none was set), entities, one biome, and its server's game rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>();
    public static final class_5321<class_1937> field_25180 = new class_5321<>();
    public static final class_5321<class_1937> field_25181 = new class_5321<>();

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_1959 biome = new class_1959();
    private final Random random = new Random();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return this.key;
    }

    public class_1928 method_8450() {
        return this.server.method_3767();
    }

    public MinecraftServer method_8503() {
        return this.server;
    }

    public class_2874 method_8597() {
        return this.key == field_25180 ? class_2874.THE_NETHER : this.key == field_25181 ? class_2874.THE_END : class_2874.OVERWORLD;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = this.blockStates.get(pos);
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        this.blockStates.put(pos, state);
        return true;
    }

    // One above the highest block set in the column; 64 for a column with none.
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return this.blockStates.entrySet().stream()
                .filter(e -> e.getKey().method_10263() == x && e.getKey().method_10260() == z && e.getValue().method_26204() != class_2246.field_10124)
                .mapToInt(e -> e.getKey().method_10264() + 1).max().orElse(64);
    }

    public int method_24853() {
        return 256;
    }

    public class_1959 method_23753(class_2338 pos) {
        return this.biome;
    }

    // Nothing blocks a ray or a box here.
    public class_239 method_17742(class_3959 context) {
        return new class_239(class_239.class_240.field_1333);
    }

    public boolean method_18026(class_238 box) {
        return true;
    }

    // The server's tick: each entity ticks once, then removed ones leave. A copy is walked, since a tick may spawn or
    // remove entities.
    public void tick() {
        for (class_1297 entity : new ArrayList<>(this.entities)) {
            if (!entity.removed) entity.method_5773();
        }
        this.entities.removeIf(entity -> entity.removed);
    }

    public boolean method_8649(class_1297 entity) {
        return this.entities.add(entity);
    }

    // Entities whose position lies in the box.
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return this.entities.stream().filter(entity -> entity != except && box.method_1008(entity.method_19538().method_10216(),
                entity.method_19538().method_10214(), entity.method_19538().method_10215()) && predicate.test(entity)).collect(Collectors.toList());
    }

    public Random method_8409() {
        return this.random;
    }

    public class_1937 method_8410() {
        return this;
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }
}
