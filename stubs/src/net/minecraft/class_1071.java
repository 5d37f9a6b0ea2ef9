// Stand-in for Minecraft's PlayerSkinProvider (class_1071): no network, so every player gets the default skin at once.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public class class_1071 {
    public void method_4652(GameProfile profile, class_1072 callback, boolean requireSecure) {
        callback.onSkinTextureAvailable(MinecraftProfileTexture.Type.SKIN, class_1068.method_4649(), new MinecraftProfileTexture());
    }

    public interface class_1072 {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, class_2960 id, MinecraftProfileTexture texture);
    }
}
