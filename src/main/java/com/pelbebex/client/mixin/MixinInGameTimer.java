/*
 * Changes the SpeedRunIGT timer for ranked play. While an online match is running, real-time
 * attack becomes wall-clock time since the match started. While a weekly race with id above 1 is
 * playing, in-game time becomes that real time minus time excluded during pauses. onPause opens an
 * exclusion interval when the timer pauses to IDLE, or on the first later pause if it comes within
 * 3 s of an interval closing, and any unpause closes the open interval into the running total.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.TimerStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InGameTimer.class)
public abstract class MixinInGameTimer {

    @Shadow(remap = false) public abstract long getRealTimeAttack();

    /**
     * For example, a match start of 1000 and a current time of 61000 return 60000; otherwise the
     * original method runs.
     */
    @Inject(method = "getRealTimeAttack", at = @At("HEAD"), cancellable = true, remap = false)
    public void getRealTimeAttack(CallbackInfoReturnable<Long> cir) {
        if (PelbeBexClient.getOnlineMatch().map(m -> m.getStatus() == MatchStatus.RUNNING).orElse(false))
            cir.setReturnValue(System.currentTimeMillis() - PelbeBexClient.getOnlineMatch().get().getStartTime());
    }

    //Start of race # Subtraction

    @Shadow(remap = false) public abstract boolean isPaused();

    @Shadow(remap = false) public abstract boolean isStarted();

    /**
     * excludeRaceTime is the total closed exclusion; excludeRaceStart is 0 when no interval is
     * open.
     */
    @Unique private long excludeRaceTime = 0L, excludeRaceStart = 0L;
    /**
     * While paused with an interval open, the elapsed part is added so the reading stays frozen: a
     * total of 5000 and a pause 2000 ago give 7000.
     */
    @Unique private long getExcludeRaceTime() {
        return excludeRaceTime + (isPaused() && excludeRaceStart != 0 ? System.currentTimeMillis() - excludeRaceStart : 0);
    }
    /**
     * Race 1 keeps the original in-game time; the getRealTimeAttack call here may itself return
     * match time from the hook above.
     */
    @Inject(method = "getInGameTime()J", at = @At("HEAD"), cancellable = true, remap = false)
    public void getInGameTime(CallbackInfoReturnable<Long> cir) {
        if (PelbeBexClient.getCurrentRace().map(r -> r.isPlaying() && r.getID() > 1).orElse(false))
            cir.setReturnValue(getRealTimeAttack() - getExcludeRaceTime());
    }
    /**
     * pausesAfterIdle counts pauses since the last pause to IDLE; lastIdleUnpauseTime is when an
     * interval last closed.
     */
    @Unique private int pausesAfterIdle = 0;
    @Unique private long lastIdleUnpauseTime = 0L;
    /**
     * Runs just before setStatus, so isStarted and isPaused still describe the state before this
     * change.
     */
    @Inject(method = "setPause(ZLcom/redlimerl/speedrunigt/timer/TimerStatus;Ljava/lang/String;)V",
            at = @At(value = "INVOKE", target = "Lcom/redlimerl/speedrunigt/timer/InGameTimer;setStatus(Lcom/redlimerl/speedrunigt/timer/TimerStatus;)V"), remap = false)
    public void onPause(boolean toPause, TimerStatus toStatus, String reason, CallbackInfo ci) {
        if (isStarted() && toPause) {
            // Only the first pause after an IDLE reset counts: if an interval closed at t and this
            // pause comes at t+2000, a new interval opens; at t+3000 or later it does not.
            if (++pausesAfterIdle == 1 && System.currentTimeMillis() - lastIdleUnpauseTime < 3000) {
                excludeRaceStart = System.currentTimeMillis();
            }
        }
        // A pause to IDLE opens an interval only once the timer has started, but it always resets
        // the counter.
        if (toPause && toStatus == TimerStatus.IDLE) {
            if (isStarted())
                excludeRaceStart = System.currentTimeMillis();
            pausesAfterIdle = 0;
        } else if (!toPause && excludeRaceStart != 0) {
            lastIdleUnpauseTime = System.currentTimeMillis();
            excludeRaceTime += System.currentTimeMillis() - excludeRaceStart;
            excludeRaceStart = 0;
        }
    }
    //End of race # Subtraction
}
