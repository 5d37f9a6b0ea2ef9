// Stand-in for the timer mod's TimerStatus: only what this mod calls.
package com.redlimerl.speedrunigt.timer;

public enum TimerStatus {
    NONE, RUNNING, IDLE, PAUSED, COMPLETED
}
