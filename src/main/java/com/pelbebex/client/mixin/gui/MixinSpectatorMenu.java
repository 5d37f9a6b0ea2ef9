/*
 * Adds pages to the root of a class_531 right after its constructor returns. It takes the root's
 * command list from method_2776().method_2780() and appends to it. A page of replay controls is
 * added only while a replay processor is present. A page of numbered death-point teleports is
 * added only when method_1576 gives a class_1132 and the local player is among the current online
 * match's spectators.
 */
package com.pelbebex.client.mixin.gui;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.widget.replay.ReplayTimeMoveCommandMenu;
import com.pelbebex.client.gui.widget.replay.ReplayTimeSpeedMenu;
import com.pelbebex.client.gui.widget.replay.ToggleNameTagDisplayMenu;
import com.pelbebex.client.gui.widget.spectator.DeathPointTeleportCommandMenu;
import com.pelbebex.client.gui.widget.spectator.SpectatorCommandGroup;
import com.pelbebex.client.world.RunSplitState;

import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_531;
import net.minecraft.class_535;
import net.minecraft.class_537;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_531.class)
public abstract class MixinSpectatorMenu {

    /**
     * Shadowed so the injected code can reach the object whose method_2780 list receives the new
     * pages.
     */
    @Shadow public abstract class_535 method_2776();

    /**
     * The menu is built each time a spectator opens it, so the pages added to its root follow the
     * replay being played and the match being spectated at that moment.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    public void onInit(CallbackInfo ci) {
        // The list is changed in place, so the added groups come after the entries the constructor
        // already put there.
        List<class_537> commands = method_2776().method_2780();
        if (PelbeBexClient.getReplayProcessor().isPresent()) {
            // The page holds, in this order, a ReplayTimeMoveCommandMenu with true and one with
            // false (both with 10), a speed entry with true and one with false, then the name-tag
            // toggle.
            commands.add(new SpectatorCommandGroup(new class_2588("projectelo.text.replay_controls"), Lists.newArrayList(
                    new ReplayTimeMoveCommandMenu(true, 10), new ReplayTimeMoveCommandMenu(false, 10),
                    new ReplayTimeSpeedMenu(true), new ReplayTimeSpeedMenu(false), new ToggleNameTagDisplayMenu())));
        }
        class_1132 server = class_310.method_1551().method_1576();
        // Both checks are needed: the death points are read from that server's RunSplitState, and
        // the page is only for a spectator of the current match. With no match, the Optional
        // yields false.
        if (server != null && PelbeBexClient.getOnlineMatch().map(match -> match.getSpectators().contains(PelbeBexClient.LOCAL_PLAYER)).orElse(false)) {
            List<class_537> deathPoints = Lists.newArrayList();
            List<RunSplitState.PlayerPosition> positions = RunSplitState.fromServer(server).getDeathPointList();
            // Numbered from 1, in the order the deaths happened.
            for (int i = 0; i < positions.size(); i++) deathPoints.add(new DeathPointTeleportCommandMenu(positions.get(i), i + 1));
            // With no recorded deaths the group is still added, with an empty list.
            commands.add(new SpectatorCommandGroup(new class_2588("projectelo.text.death_points"), deathPoints));
        }
    }
}
