package com.pelbebex.client.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class RenderUtils {

    /**
     * Draws the face of the player's skin, then the hat layer over it. Until the skin has loaded,
     * TextureUtils hands back the default skin.
     */
    public static void renderPlayerHead(UUID uuid, class_4587 matrices, int x, int y, int width, int height) {
        class_310.method_1551().method_1531().method_22813(TextureUtils.getPlayerSkin(UUIDUtils.toString(uuid)));
        class_332.method_25293(matrices, x, y, width, height, 8.0F, 8.0F, 8, 8, 64, 64);
        RenderSystem.enableBlend();
        class_332.method_25293(matrices, x, y, width, height, 40.0F, 8.0F, 8, 8, 64, 64);
        RenderSystem.disableBlend();
    }

    /**
     * The mod draws only horizontal and vertical lines, so a line is one fill, lineWidth rounded
     * to whole pixels (at least 1).
     */
    public static void drawLine(class_4587 matrices, int x1, int y1, int x2, int y2, float lineWidth, int color) {
        int thickness = Math.max(1, Math.round(lineWidth));
        class_332.method_25294(matrices, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + thickness, Math.max(y1, y2) + thickness, color);
    }
}
