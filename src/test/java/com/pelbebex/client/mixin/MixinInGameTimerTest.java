/*
 * Tests the in-game timer hooks: real time measured from the start of a running online match, and
 * in-game time for weekly races with idle and pause spans taken away. Timer subclasses the mixin
 * so tests can call its hooks directly. Tests move it through pause and idle states and read the
 * resulting in-game time.
 */
package com.pelbebex.client.mixin;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.race.WeeklyRace;
import com.redlimerl.speedrunigt.timer.TimerStatus;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MixinInGameTimerTest {

    @Test
    void realTimeCountsFromTheStartOfARunningMatch() {
        OnlineMatch match = new OnlineMatch(MatchType.CASUAL, null, new ArrayList<>(), null, Collections.emptySet(), "", 2, null, new MatchOption());
        match.setStartTime(System.currentTimeMillis() - 60_000);
        PelbeBexClient.setOnlineMatch(match);
        CallbackInfoReturnable<Long> rta = new CallbackInfoReturnable<>("getRealTimeAttack", true);
        new Timer().getRealTimeAttack(rta);
        // While the match is not yet running, the hook leaves real time alone.
        assertFalse(rta.isCancelled());
        match.setStatus(MatchStatus.RUNNING);
        // The same callback is reused; once the match is running, the hook returns at least the 60
        // s since the start time set above.
        new Timer().getRealTimeAttack(rta);
        // The online match is shared client state, so it is cleared before asserting.
        PelbeBexClient.setOnlineMatch(null);
        assertTrue(rta.getReturnValue() >= 60_000);
    }

    @Test
    void laterRacesSubtractIdlePausesAndTheFirstPauseAfterOne() throws Exception {
        Timer timer = new Timer();
        WeeklyRace race = new WeeklyRace(1, null, 0, Collections.emptyList(), null);
        race.setRunning(true);
        PelbeBexClient.setCurrentRace(race);
        // Race 1 leaves in-game time to the timer even while it is running.
        assertNull(timer.inGameTime());
        race = new WeeklyRace(2, null, 0, Collections.emptyList(), null);
        PelbeBexClient.setCurrentRace(race);
        // A later race that is not running yet does not take over the in-game time either.
        assertNull(timer.inGameTime());
        race.setRunning(true);

        // A pause with no idle span just before it counts.
        timer.pauseFor(TimerStatus.PAUSED);
        // The full 10 s remains, so nothing was taken away for this pause.
        assertEquals(10_000, timer.inGameTime().longValue());
        timer.pause(true, TimerStatus.IDLE);
        Thread.sleep(50);
        // The open idle span counts while paused.
        assertTrue(timer.inGameTime() <= 9_950);
        timer.pause(false, TimerStatus.RUNNING);
        long afterIdle = timer.inGameTime();
        timer.pauseFor(TimerStatus.PAUSED);
        long afterFirst = timer.inGameTime();
        // The first pause after the idle span is taken away, at least its 50 ms sleep.
        assertTrue(afterFirst <= afterIdle - 50);
        timer.pauseFor(TimerStatus.PAUSED);
        // A second such pause counts again, leaving the time unchanged.
        assertEquals(afterFirst, timer.inGameTime().longValue());
        // Clears the shared race for later tests.
        PelbeBexClient.setCurrentRace(null);
    }

    // Real time stays at 10 s, so the in-game time shows what is subtracted. The hook runs
    // before the status changes.
    static class Timer extends MixinInGameTimer {
        /**
         * Backs isPaused and starts unpaused.
         */
        private boolean paused = false;

        @Override
        public long getRealTimeAttack() {
            return 10_000;
        }

        @Override
        public boolean isPaused() {
            return this.paused;
        }

        @Override
        public boolean isStarted() {
            return true;
        }

        void pause(boolean toPause, TimerStatus status) {
            onPause(toPause, status, "", new CallbackInfo("setPause", false));
            this.paused = toPause;
        }

        void pauseFor(TimerStatus status) throws InterruptedException {
            pause(true, status);
            // This 50 ms sleep is the pause length the assertions expect to see taken away.
            Thread.sleep(50);
            pause(false, TimerStatus.RUNNING);
        }

        Long inGameTime() {
            CallbackInfoReturnable<Long> cir = new CallbackInfoReturnable<>("getInGameTime", true);
            getInGameTime(cir);
            // Null means the hook left the timer's own value in place; otherwise the hook's
            // cancelled result is returned.
            return cir.isCancelled() ? cir.getReturnValue() : null;
        }
    }
}
