/*
 * Keeps three block positions in saved data, reached through fromServer. Each setter stores its
 * position and then calls method_80. method_75 writes each set position as an x/y/z sub-tag under
 * "spawn", "actual" and "nether". method_77 reads them back, and a missing sub-tag gives null.
 */
package com.pelbebex.client.standardrng;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Saved data named "portal_state": the positions the portal rules of MixinServerPlayerEntity
 * work from. Each is null until recorded.
 */
public class WorldPortalState extends class_18 {

    public static WorldPortalState fromServer(MinecraftServer server) {
        // Always the store of the world that method_30002 returns, so every caller with the same
        // server shares one instance. A new empty one is made when none exists yet.
        return server.method_30002().method_17983().method_17924(WorldPortalState::new, "portal_state");
    }

    @Nullable private class_2382 spawnPos = null;
    @Nullable private class_2382 actualPos = null;
    @Nullable private class_2382 netherPos = null;

    public WorldPortalState() {
        super("portal_state");
    }

    @Nullable
    public class_2382 getSpawnPos() {
        return this.spawnPos;
    }

    /**
     * Takes a class_2338 but keeps it as a class_2382, the type the getters return and readPos
     * builds.
     */
    public void setSpawnPos(class_2338 spawnPos) {
        this.spawnPos = spawnPos;
        this.method_80();
    }

    @Nullable
    public class_2382 getActualPos() {
        return this.actualPos;
    }

    public void setActualPos(class_2338 actualPos) {
        this.actualPos = actualPos;
        this.method_80();
    }

    @Nullable
    public class_2382 getNetherPos() {
        return this.netherPos;
    }

    public void setNetherPos(class_2338 netherPos) {
        this.netherPos = netherPos;
        this.method_80();
    }

    @Override
    public void method_77(class_2487 tag) {
        // An absent key resets its field to null instead of keeping the earlier value.
        this.spawnPos = readPos(tag, "spawn");
        this.actualPos = readPos(tag, "actual");
        this.netherPos = readPos(tag, "nether");
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        writePos(tag, "spawn", this.spawnPos);
        writePos(tag, "actual", this.actualPos);
        writePos(tag, "nether", this.netherPos);
        return tag;
    }

    @Nullable
    private static class_2382 readPos(class_2487 tag, String key) {
        if (!tag.method_10545(key)) return null;
        class_2487 posTag = tag.method_10562(key);
        // The three ints come back as a plain class_2382, not the class_2338 the setters took.
        return new class_2382(posTag.method_10550("x"), posTag.method_10550("y"), posTag.method_10550("z"));
    }

    private static void writePos(class_2487 tag, String key, @Nullable class_2382 pos) {
        // An unset position is left out, so reading it back gives null again.
        if (pos == null) return;
        class_2487 posTag = new class_2487();
        posTag.method_10569("x", pos.method_10263());
        posTag.method_10569("y", pos.method_10264());
        posTag.method_10569("z", pos.method_10260());
        tag.method_10566(key, posTag);
    }
}
