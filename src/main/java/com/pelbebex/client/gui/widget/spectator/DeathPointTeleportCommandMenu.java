/*
 * Menu entry for one recorded death point and its index. Choosing it hands a task to the server
 * from method_1576 that sends each player from method_14571 to the stored point through
 * method_14251. Its label is built from a translation key with the index as argument, and its icon
 * is cut from RankedMainScreen.ELO_GUI_TEXTURE.
 */
package com.pelbebex.client.gui.widget.spectator;

import com.pelbebex.client.gui.screen.RankedMainScreen;
import com.pelbebex.client.world.RunSplitState;

import net.minecraft.class_1132;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_537;

public class DeathPointTeleportCommandMenu implements class_537 {

    private final RunSplitState.PlayerPosition playerPosition;
    private final int index;

    public DeathPointTeleportCommandMenu(RunSplitState.PlayerPosition playerPosition, int index) {
        this.playerPosition = playerPosition;
        this.index = index;
    }

    @Override
    public void method_2783(class_531 menu) {
        class_1132 server = class_310.method_1551().method_1576();
        if (server != null) {
            // The work runs through server.execute rather than on the calling thread. When
            // method_1576 returns null, choosing the entry does nothing.
            server.execute(() -> {
                for (class_3222 serverPlayer : server.method_3760().method_14571()) {
                    // Only Y is changed, raised by 5 above the stored position: a point at y 64
                    // gives a target y of 69. The world, X, Z, yaw and pitch are passed as stored.
                    serverPlayer.method_14251(playerPosition.getWorld().toWorld(server), playerPosition.getPos().method_10216(), playerPosition.getPos().method_10214() + 5, playerPosition.getPos().method_10215(), playerPosition.getYaw(), playerPosition.getPitch());
                }
            });
        }
    }

    @Override
    public class_2561 method_16892() {
        return new class_2588("projectelo.player.teleport.death_point", index);
    }

    @Override
    public void method_2784(class_4587 matrixStack, float tickDelta, int value) {
        class_310.method_1551().method_1531().method_22813(RankedMainScreen.ELO_GUI_TEXTURE);
        class_332.method_25293(matrixStack, 2, 2, 12, 12, 16, 16, 16, 16, 64, 64);
    }

    @Override
    public boolean method_16893() {
        return true;
    }
}
