// Stand-in for the game's account library MinecraftProfileTexture: only what the mod calls.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    // Only the default skin is handed out here, and it has no metadata.
    public String getMetadata(String key) {
        return null;
    }

    public enum Type {
        SKIN
    }
}
