/*
 * Acts both as a spectator menu entry and as the page it opens: using it makes the menu select
 * this group, which then offers its command list. The same name is returned as the entry's name
 * and as the page prompt. It is enabled only while that list holds at least one command.
 */
package com.pelbebex.client.gui.widget.spectator;

import com.pelbebex.client.gui.screen.RankedMainScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

/**
 * A page of the mod's commands in the spectator menu; using it from the root page opens it.
 */
public class SpectatorCommandGroup implements class_537, class_535 {

    private final class_2561 name;
    private final List<class_537> commands;

    public SpectatorCommandGroup(class_2561 name, List<class_537> commands) {
        this.name = name;
        this.commands = commands;
    }

    @Override
    public void method_2783(class_531 menu) {
        menu.method_2778(this);
    }

    @Override
    public class_2561 method_16892() {
        return this.name;
    }

    @Override
    public void method_2784(class_4587 matrixStack, float tickDelta, int alpha) {
        class_310.method_1551().method_1531().method_22813(RankedMainScreen.ICON_TEXTURE);
        // Draws the whole 23x20 texture region from its origin, scaled into the 16x16 icon slot.
        class_332.method_25293(matrixStack, 0, 0, 16, 16, 0, 0, 23, 20, 23, 20);
    }

    @Override
    public boolean method_16893() {
        // An empty command list leaves the entry disabled.
        return !this.commands.isEmpty();
    }

    @Override
    public List<class_537> method_2780() {
        // Returns the list passed to the constructor as it is, without copying it.
        return this.commands;
    }

    @Override
    public class_2561 method_2781() {
        return this.name;
    }
}
