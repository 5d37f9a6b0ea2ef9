// Stand-in for the game's account library GameProfile: only the constructor the mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    public GameProfile(UUID id, String name) {
    }
}
