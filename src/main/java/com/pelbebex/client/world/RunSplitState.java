/*
 * Saved world data named "run_splits" that stores a PlayerPosition snapshot of a class_1657 for
 * each MatchSplit and for each death. addSplit and addDeathPoint record entries and call
 * method_80. method_75 writes splits as compound tags keyed by the lowercased split name, plus a
 * "death_points" list, and method_77 reads that same layout back. fromServer gets the instance
 * from the method_17983 storage of the server's method_30002 world, passing the no-arg constructor
 * as the factory.
 */
package com.pelbebex.client.world;

import com.pelbebex.client.anticheat.replay.tracking.util.WorldTypes;
import com.pelbebex.client.info.match.MatchSplit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class RunSplitState extends class_18 {

    /**
     * Immutable snapshot of a class_1657's world, pos, pitch and yaw, built either from the player
     * or from a tag written by toTag.
     */
    public static class PlayerPosition {

        private final WorldTypes world;
        private final class_243 pos;
        private final float pitch;
        private final float yaw;

        private PlayerPosition(class_1657 player) {
            this.world = WorldTypes.fromDimension(player.field_6002.method_8597());
            this.pos = player.method_19538();
            this.pitch = player.field_5965;
            this.yaw = player.method_5791();
        }

        private PlayerPosition(class_2487 tag) {
            // The dimension is stored as the WorldTypes ordinal, so reordering or inserting
            // WorldTypes constants changes how saved data maps back; an out-of-range ordinal
            // throws ArrayIndexOutOfBoundsException.
            this.world = WorldTypes.values()[tag.method_10550("dimension")];
            this.pos = new class_243(tag.method_10574("x"), tag.method_10574("y"), tag.method_10574("z"));
            this.pitch = tag.method_10583("pitch");
            this.yaw = tag.method_10583("yaw");
        }

        class_2487 toTag() {
            class_2487 tag = new class_2487();
            tag.method_10569("dimension", this.world.ordinal());
            tag.method_10549("x", this.pos.method_10216());
            tag.method_10549("y", this.pos.method_10214());
            tag.method_10549("z", this.pos.method_10215());
            tag.method_10548("pitch", this.pitch);
            tag.method_10548("yaw", this.yaw);
            return tag;
        }

        public WorldTypes getWorld() {
            return this.world;
        }

        public class_243 getPos() {
            return this.pos;
        }

        public float getPitch() {
            return this.pitch;
        }

        public float getYaw() {
            return this.yaw;
        }
    }

    public static RunSplitState fromServer(MinecraftServer server) {
        class_3218 serverWorld = server.method_30002();
        // Uses the same name, "run_splits", that the constructor passes to super.
        return serverWorld.method_17983().method_17924(RunSplitState::new, "run_splits");
    }

    /**
     * Concurrent collections let other threads read splits and death points while new ones are
     * added. ConcurrentHashMap rejects null keys and values, and CopyOnWriteArrayList iteration
     * works on a snapshot.
     */
    private final Map<MatchSplit, PlayerPosition> splitPosMap;
    private final List<PlayerPosition> deathPointList;

    public RunSplitState() {
        super("run_splits");
        this.splitPosMap = new ConcurrentHashMap<>();
        this.deathPointList = new CopyOnWriteArrayList<>();
    }

    public Map<MatchSplit, PlayerPosition> getSplitPosMap() {
        return this.splitPosMap;
    }

    public void addSplit(MatchSplit split, class_1657 player) {
        // putIfAbsent keeps the first position recorded for a split; later calls for the same
        // split change nothing but still call method_80.
        this.getSplitPosMap().putIfAbsent(split, new PlayerPosition(player));
        this.method_80();
    }

    public List<PlayerPosition> getDeathPointList() {
        return this.deathPointList;
    }

    public void addDeathPoint(class_1657 player) {
        this.getDeathPointList().add(new PlayerPosition(player));
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        for (MatchSplit split : MatchSplit.values()) {
            // Keys are lowercased enum names; splits absent from the tag are skipped, and put
            // overwrites any entry already present.
            if (tag.method_10545(split.name().toLowerCase())) {
                class_2487 splitTag = tag.method_10562(split.name().toLowerCase());
                this.getSplitPosMap().put(split, new PlayerPosition(splitTag));
            }
        }
        // The requested element type comes from an empty class_2487's method_10711, and each
        // returned element is cast to class_2487.
        for (class_2520 deathTag : tag.method_10554("death_points", new class_2487().method_10711())) {
            class_2487 deathPointTag = (class_2487) deathTag;
            this.getDeathPointList().add(new PlayerPosition(deathPointTag));
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        for (Map.Entry<MatchSplit, PlayerPosition> entry : this.getSplitPosMap().entrySet()) {
            // Each split is written at the top level of the given tag, beside the "death_points"
            // key.
            tag.method_10566(entry.getKey().name().toLowerCase(), entry.getValue().toTag());
        }
        class_2499 listTag = new class_2499();
        for (PlayerPosition deathPoint : this.getDeathPointList()) {
            listTag.add(deathPoint.toTag());
        }
        tag.method_10566("death_points", listTag);
        return tag;
    }

}
