/*
 * Records race splits on dimension changes. After changeDimension returns, the destination's key
 * maps to a split, and a playing weekly race gets a timeline entry at the current in-game time.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.race.RaceTimeline;
import com.pelbebex.client.info.race.WeeklyRace;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class MixinServerPlayerRaceSplit {

    /**
     * Entering the nether or the end is where a race run reaches a split; the integrated server
     * holds only the local player.
     */
    @Inject(method = "changeDimension", at = @At("RETURN"))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        // field_25180 maps to ENTER_NETHER and field_25181 to ENTER_END. Any other destination
        // gives null and records nothing.
        MatchSplit split = destination.method_27983() == class_1937.field_25180 ? MatchSplit.ENTER_NETHER
                : destination.method_27983() == class_1937.field_25181 ? MatchSplit.ENTER_END : null;
        // With no current race, or a race that is not playing, nothing is added.
        if (split != null) PelbeBexClient.getCurrentRace().filter(WeeklyRace::isPlaying)
                .ifPresent(race -> race.getCurrentTimelines().add(new RaceTimeline(split, InGameTimer.getInstance().getInGameTime())));
    }
}
