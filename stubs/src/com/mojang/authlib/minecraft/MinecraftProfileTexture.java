// Stand-in for the game's account library MinecraftProfileTexture: a skin or cape with its metadata.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    private final Map<String, String> metadata;

    public MinecraftProfileTexture(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public String getMetadata(String key) {
        return this.metadata.get(key);
    }

    public enum Type {
        SKIN,
        CAPE,
        ELYTRA
    }
}
