/*
 * Caches player skin textures and slim-model flags by UUID, loading them on a five-thread pool. It
 * also fetches a class_1011 image from a URL, registers textures through the render queue, and
 * draws two icons from a shared GUI atlas. On a cache miss, getPlayerSkin queues loadPlayerSkin
 * unless a task for that UUID is already marked loading. Until the loader callback fills
 * PLAYER_SKIN_MAP, it returns class_1068.method_4649(); isPlayerSlim reads the same map.
 * PLAYER_SKIN_MAP and LOADING_PLAYER_UUID are concurrent collections because caller threads and
 * loader threads both touch them.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1068;
import net.minecraft.class_1071;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3545;
import net.minecraft.class_4587;

public class TextureUtils {

    /**
     * Five worker threads, so at most five skin lookups run at once; further submissions wait in
     * the pool's queue.
     */
    private static final ExecutorService SKIN_LOADER = Executors.newFixedThreadPool(5);

    /**
     * One pair per UUID: the skin's class_2960 as first element (method_15442) and whether the
     * model metadata is "slim" as second (method_15441).
     */
    private static final ConcurrentHashMap<UUID, class_3545<class_2960, Boolean>> PLAYER_SKIN_MAP = new ConcurrentHashMap<>();
    // touched from the render thread and the skin loader threads
    private static final Set<UUID> LOADING_PLAYER_UUID = Sets.newConcurrentHashSet();

    public static final class_2960 DEFAULT_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/default_gui.png");

    /**
     * Returns at once if the UUID is already cached. The map is filled only from the method_4652
     * callback, and only for the SKIN texture type.
     */
    public static void loadPlayerSkin(UUID uuid) {
        if (PLAYER_SKIN_MAP.containsKey(uuid))
            return;

        try {
            class_1071 skinProvider = class_310.method_1551().method_1582();
            skinProvider.method_4652(new GameProfile(uuid, null),
                    (type, identifier, texture) -> {
                        if (type == MinecraftProfileTexture.Type.SKIN) {
                            // Objects.equals treats a missing model entry (null) as not slim, so
                            // only the exact value "slim" yields true.
                            String model = texture.getMetadata("model");
                            PLAYER_SKIN_MAP.put(uuid, new class_3545<>(identifier, Objects.equals(model, "slim")));
                        }
                    }, false
            );
        } catch (Exception e) {
            // The exception is logged and swallowed; nothing is cached, so a later getPlayerSkin
            // call for this UUID can queue another attempt.
            PelbeBexClient.LOGGER.error("Failed to load player skin - \"{}\"%n", uuid);
        }
    }

    public static class_2960 getPlayerSkin(String rawUuid) {
        UUID uuid = UUIDUtils.fromString(rawUuid);

        if (PLAYER_SKIN_MAP.containsKey(uuid))
            return PLAYER_SKIN_MAP.get(uuid).method_15442();
        else {
            // The loading set keeps repeated calls from queuing duplicate tasks while a lookup for
            // the same UUID is in flight.
            if (!LOADING_PLAYER_UUID.contains(uuid)) {
                LOADING_PLAYER_UUID.add(uuid);
                SKIN_LOADER.submit(() -> {
                    loadPlayerSkin(uuid);
                    // Once the task ends the UUID leaves the loading set, so a later call that
                    // still finds no cached entry submits a new task.
                    LOADING_PLAYER_UUID.remove(uuid);
                });
            }
            // Fallback returned on every miss, including the call that just queued the load.
            return class_1068.method_4649();
        }
    }

    public static boolean isPlayerSlim(String uuid) {
        // Unknown UUIDs fall back to a pair holding false, so they report the non-slim model until
        // their skin is cached.
        return PLAYER_SKIN_MAP.getOrDefault(UUIDUtils.fromString(uuid), new class_3545<>(null, false)).method_15441();
    }

    /**
     * Blocking network read on the calling thread. Any exception while opening, reading or
     * decoding prints a stack trace and yields null, so callers must check for null.
     */
    public static class_1011 getNativeImageFromUrlImage(String targetUrl) {
        try {
            URL url = new URL(targetUrl);
            URLConnection conn = url.openConnection();
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream inputStream = conn.getInputStream()) {
                return class_1011.method_4310(class_1011.class_1012.field_4997, inputStream);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void registerTextureSafe(class_2960 identifier, class_1044 texture) {
        registerTextureSafe(identifier, texture, () -> {});
    }

    /**
     * Hands the work to the client via execute and then to RenderSystem.recordRenderCall, so
     * registration happens later and this method returns immediately.
     */
    public static void registerTextureSafe(class_2960 identifier, class_1044 texture, Runnable callback) {
        class_310.method_1551().execute(() -> RenderSystem.recordRenderCall(() -> {
            try {
                // If method_4619 finds something under this identifier, method_4615 is called
                // first; then method_4616 stores the new texture.
                if (class_310.method_1551().method_1531().method_4619(identifier) != null)
                    class_310.method_1551().method_1531().method_4615(identifier);
                class_310.method_1551().method_1531().method_4616(identifier, texture);
                // The callback runs only when registration finished without an exception;
                // otherwise it is skipped and the stack trace printed.
                callback.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Draws the 16x16 cell at u=0, v=16 of the 64x64 DEFAULT_GUI_TEXTURE, scaled to a
     * width-by-width square at (x, y); the push/pop pair keeps RenderSystem matrix changes local.
     */
    public static void renderPhasePointIcon(class_4587 matrices, int x, int y, int width) {
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        class_310.method_1551().method_1531().method_22813(DEFAULT_GUI_TEXTURE);
        class_332.method_25293(matrices, x, y, width, width, 0.0F, 16.0F, 16, 16, 64, 64);
        RenderSystem.popMatrix();
    }

    public static void renderChatDisabledIcon(class_4587 matrices, int x, int y, int width) {
        class_310.method_1551().method_1531().method_22813(DEFAULT_GUI_TEXTURE);
        // u=48 picks the fourth 16-pixel column of the 64-pixel-wide atlas (48 / 16 = 3,
        // zero-based), top row; unlike renderPhasePointIcon this neither pushes the matrix nor
        // enables blending.
        class_332.method_25293(matrices, x, y, width, width, 48.0F, 0.0F, 16, 16, 64, 64);
    }

}
