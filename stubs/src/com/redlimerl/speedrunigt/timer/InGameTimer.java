// Stand-in for the timer mod's InGameTimer: only what this mod calls.
package com.redlimerl.speedrunigt.timer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class InGameTimer {
    private static final InGameTimer INSTANCE = new InGameTimer();
    private static final List<Consumer<InGameTimer>> COMPLETE_LISTENERS = new CopyOnWriteArrayList<>();

    private TimerStatus status = TimerStatus.NONE;
    private long startTime, endTime, pauseStart, pausedTime;

    public static InGameTimer getInstance() {
        return INSTANCE;
    }

    public static void addCompleteListener(Consumer<InGameTimer> listener) {
        COMPLETE_LISTENERS.add(listener);
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
        this.endTime = 0;
        this.pausedTime = 0;
        this.setStatus(TimerStatus.RUNNING);
    }

    public boolean isStarted() {
        return this.startTime != 0;
    }

    public boolean isCompleted() {
        return this.status == TimerStatus.COMPLETED;
    }

    public boolean isPaused() {
        return this.status == TimerStatus.PAUSED || this.status == TimerStatus.IDLE;
    }

    public TimerStatus getStatus() {
        return this.status;
    }

    public void setStatus(TimerStatus status) {
        this.status = status;
    }

    public void setPause(boolean toPause, TimerStatus status, String reason) {
        if (this.isCompleted()) return;
        if (this.isStarted() && toPause != this.isPaused()) {
            if (toPause) this.pauseStart = System.currentTimeMillis();
            else this.pausedTime += System.currentTimeMillis() - this.pauseStart;
        }
        this.setStatus(toPause ? status : this.isStarted() ? TimerStatus.RUNNING : TimerStatus.NONE);
    }

    public void complete() {
        if (!this.isStarted() || this.isCompleted()) return;
        this.endTime = System.currentTimeMillis();
        if (this.isPaused()) this.pausedTime += this.endTime - this.pauseStart;
        this.setStatus(TimerStatus.COMPLETED);
        for (Consumer<InGameTimer> listener : COMPLETE_LISTENERS) listener.accept(this);
    }

    private long getNow() {
        return this.isCompleted() ? this.endTime : System.currentTimeMillis();
    }

    public long getRealTimeAttack() {
        return this.isStarted() ? this.getNow() - this.startTime : 0;
    }

    public long getInGameTime() {
        if (!this.isStarted()) return 0;
        long paused = this.pausedTime + (this.isPaused() ? this.getNow() - this.pauseStart : 0);
        return this.getNow() - this.startTime - paused;
    }

    public long getRetimedInGameTime() {
        return this.getInGameTime();
    }
}
