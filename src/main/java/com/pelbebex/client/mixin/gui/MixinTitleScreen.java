/*
 * Adds a small ranked button beside the title screen's button column and draws an icon and a
 * tooltip over it each frame. The button starts inactive, and each tick enables it only while the
 * anti-cheat manager is present. Clicking it runs up to two warning checks, first for low maximum
 * heap and then for macOS with sodium but without sodiummac, before opening the ranked main
 * screen. init also exits any replay and loads every registered multi-key binding. On April first
 * the button moves one direction step per tick.
 */
package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.keybinding.MultiKeyBinding;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.gui.Direction;
import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.utils.ClientUtils;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_442.class, priority = 500)
public class MixinTitleScreen extends class_437 {

    @Unique
    private class_4185 eloButton = null;

    protected MixinTitleScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    public void injectInit(CallbackInfo ci) {
        PelbeBexClient.LOGGER.info("OpenGL Runtime Version: {}", GL11.glGetString(GL11.GL_VERSION));

        int buttonY = this.field_22790 / 4 + 48;

        // A 20x20 button at half the width plus 104 and a quarter of the height plus 48; its label
        // is empty because renderIconOnButton draws an icon over it.
        eloButton = this.method_25411(new class_4185(this.field_22789 / 2 + 104, buttonY, 20, 20, class_2561.method_30163(""), buttonWidget -> {
            if (this.field_22787 != null) {

                // check returns whether it showed a warning; the threshold is 2048000000 bytes of
                // maximum heap. Confirming continues to the ranked screen, while declining sets
                // the screen to null.
                boolean warned = WarningScreen.check(() -> Runtime.getRuntime().maxMemory() < 2048000000L, (confirmed) -> {
                    if (confirmed) {
                        this.field_22787.method_1507(RankedMainScreen.create());
                    } else {
                        this.field_22787.method_1507(null);
                    }
                }, new class_2588("projectelo.warning.not_enough_memory", 2048));

                if (!warned) {
                    // Warns only on macOS when sodium is loaded without sodiummac. Confirming
                    // opens the release page in the browser instead of continuing, while declining
                    // continues to the ranked screen.
                    warned = WarningScreen.check(() -> class_156.method_668() == class_156.class_158.field_1137 && FabricLoader.getInstance().isModLoaded("sodium") && !FabricLoader.getInstance().isModLoaded("sodiummac"),
                            (confirmed) -> {
                                if (confirmed) {
                                    class_156.method_668().method_670("https://github.com/Minecraft-Java-Edition-Speedrunning/mcsr-sodium-mac-1.16.1/releases/latest");
                                } else {
                                    this.field_22787.method_1507(RankedMainScreen.create());
                                }
                            }, new class_2588("projectelo.warning.mac_os_sodium"));
                }

                // Reached only when neither warning was shown; otherwise the warning's callback
                // decides what opens.
                if (!warned) {
                    this.field_22787.method_1507(RankedMainScreen.create());
                }
            }
        }));
        // Stays inactive until the first tick confirms that the anti-cheat manager is present.
        eloButton.field_22763 = false;
        PelbeBexClient.exitReplay();

        //load all MultiKeyBinds
        for (MultiKeyBinding multiKeyBinding : RankedKeyBindings.REGISTERED) {
            multiKeyBinding.load();
        }
    }

    /**
     * Time the cursor began hovering over the button, or 0 while it is not hovering.
     */
    @Unique private long rankedButtonOver = 0;

    /**
     * Draws the ranked icon and its tooltip over the ranked button
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screen/Screen;render(Lnet/minecraft/client/util/math/MatrixStack;IIF)V", shift = At.Shift.AFTER))
    private void renderIconOnButton(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (this.field_22787 == null) return;
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.enableAlphaTest();
        if (eloButton.method_25405(mouseX, mouseY)) {
            if (this.rankedButtonOver == 0) this.rankedButtonOver = System.currentTimeMillis();
            // Pulses over each 2 s of hovering: at 0 ms, |0 - 1000| / 1000 = 1 gives 0, and at
            // 1000 ms it gives 1. The tint then dims from 1 down to 0.4 at the peak.
            float time = 1 - Math.abs((System.currentTimeMillis() - this.rankedButtonOver) % 2000 - 1000) / 1000f;
            RenderSystem.color3f(1f - 0.6f * time, 1f - 0.6f * time, 1f - 0.6f * time);
        } else this.rankedButtonOver = 0;
        this.field_22787.method_1531().method_22813(RankedMainScreen.ICON_TEXTURE);
        // Draws the 23x20 icon one pixel left of the button so that it covers the 20 px button.
        method_25293(matrices,
                eloButton.field_22760 - 1, eloButton.field_22761, 23, 20, 0, 0, 23, 20, 23, 20);
        RenderSystem.disableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
        // Shows the tooltip while the cursor is inside the button bounds; the text depends on
        // whether onTick found the anti-cheat manager.
        if (mouseX >= eloButton.field_22760 && mouseY >= eloButton.field_22761 && mouseX < eloButton.field_22760 + eloButton.method_25368() && mouseY < eloButton.field_22761 + eloButton.method_25364())
            method_25424(matrices,
                    eloButton.field_22763 ? class_2561.method_30163("MCSR Ranked") : class_2561.method_30163("Failed to connect to server :("),
                    mouseX, mouseY);
    }

    /**
     * Starts moving in a randomly chosen direction.
     */
    @Unique
    private Direction currentDirection = Direction.values()[new Random().nextInt(Direction.values().length)];

    @Inject(method = "tick", at = @At("RETURN"))
    public void onTick(CallbackInfo ci) {
        // Rechecked every tick, so the button becomes active as soon as the anti-cheat manager
        // appears.
        eloButton.field_22763 = PelbeBexClient.getAntiCheatManager().isPresent();
        if (ClientUtils.isAprilFirst()) {
            // nextDirection receives the button and screen size to pick the next step, which is
            // then added to the button's position.
            currentDirection = currentDirection.nextDirection(eloButton, this.field_22789, this.field_22790);
            eloButton.field_22760 += currentDirection.getX();
            eloButton.field_22761 += currentDirection.getY();
        }
    }
}
