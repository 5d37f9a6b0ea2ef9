package com.pelbebex.client.info.race;

import com.pelbebex.client.socket.SocketInstance;

public class WeeklyRaceResult {

    private final WeeklyRace race;
    private final long finalTime;

    public WeeklyRaceResult(WeeklyRace race, long finalTime) {
        this.race = race;
        this.finalTime = finalTime;
    }

    /**
     * Sends the time with the phase; the server keeps the last submission for the race.
     */
    public void submit(int phase) {
        SocketInstance.getInstance().emit("p$race_result", this.race.getID(), this.finalTime, phase);
    }
}
