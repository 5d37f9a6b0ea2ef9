package com.pelbebex.client.info.race;

import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.socket.SocketInstance;

public class WeeklyRaceResult {

    private final WeeklyRace race;
    private final long finalTime;

    public WeeklyRaceResult(WeeklyRace race, long finalTime) {
        this.race = race;
        this.finalTime = finalTime;
    }

    /**
     * Sends the time with the phase; the server keeps the last submission for the race. A phase
     * the server asks for also hands on the recorded run, which the server serves as this
     * player's ghost of the race.
     */
    public void submit(int phase) {
        if (phase > 0) {
            SocketInstance.getInstance().emit("p$race_result", this.race.getID(), this.finalTime, phase, ReplayManager.createReplayFile(this.race));
        } else {
            SocketInstance.getInstance().emit("p$race_result", this.race.getID(), this.finalTime, phase);
        }
    }
}
