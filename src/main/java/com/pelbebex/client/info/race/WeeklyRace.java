/*
 * Holds one weekly race: its seeds, flags, leaderboard and the player's own record, plus the state
 * of the current attempt (running or practicing, timelines, replay, optional ghost processor and
 * result). Callers set a ghost before initReplay so that its replay can be downloaded and turned
 * into a processor. initReplay must run before resetReplay or onComplete, because both use
 * getReplay() with no null check. onComplete builds and submits a WeeklyRaceResult, opens the
 * result screen and schedules a sound and the screen's end on a background executor. The static
 * block forwards socket phase numbers to whatever result the current race holds.
 */
package com.pelbebex.client.info.race;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.file.ReplayRecordFile;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.race.RaceInfoScreen;
import com.pelbebex.client.gui.screen.race.RaceResultScreen;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;
import com.redlimerl.speedrunigt.timer.InGameTimerUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;

import org.jetbrains.annotations.Nullable;

public class WeeklyRace {

    /**
     * Race number; getGameRuleConsumer uses it to apply fixed rule overrides to races 1 to 3.
     */
    private final int id;
    private final SeedPair seed;
    /**
     * End time in Unix seconds; getEndDate multiplies it by 1000L, so the product is computed as a
     * long and cannot overflow int.
     */
    private final int endsAt;
    private final List<WeeklyRaceRecord> leaderboard;
    /**
     * The player's own record, or null when they have none; onComplete compares its time with the
     * new time to choose the title.
     */
    @Nullable
    private final WeeklyRaceRecord user;
    /**
     * When set, initReplay downloads this record's replay and uses it as a ghost; null means no
     * ghost processor is built.
     */
    private WeeklyRaceRecord ghost;

    private boolean isRunning = false;
    private boolean isPracticing = false;
    /**
     * Emptied every time setRunning is called, whether the race is starting or stopping.
     */
    private final List<RaceTimeline> currentTimelines = Lists.newArrayList();
    @Nullable
    private Replay replay = null;
    /**
     * Ghost playback processor; stays null when there is no ghost or its replay could not be
     * fetched or converted.
     */
    private ReplayProcessor replayProcessor = null;
    @Nullable
    private WeeklyRaceResult result = null;

    static {
        // The handler is registered once, when the class is initialized, and looks up the current
        // race when each event arrives rather than holding this instance; it submits only once a
        // result exists.
        SocketInstance.on("p$race_phase", payload -> PelbeBexClient.getCurrentRace().ifPresent(race -> {
            if (race.getResult() != null) {
                race.getResult().submit(payload.getNextInteger());
            }
        }));
    }

    public WeeklyRace(int id, SeedPair seed, int endsAt, List<WeeklyRaceRecord> leaderboard, @Nullable WeeklyRaceRecord user) {
        this.id = id;
        this.seed = seed;
        this.endsAt = endsAt;
        this.leaderboard = leaderboard;
        this.user = user;
    }

    public int getID() {
        return this.id;
    }

    /**
     * Seeds are kept as strings and converted with ClientUtils.getSeedFromString on every call;
     * the same applies to the nether, end and RNG getters.
     */
    public long getOverworldSeed() {
        return ClientUtils.getSeedFromString(this.seed.overworld);
    }

    public long getNetherSeed() {
        return ClientUtils.getSeedFromString(this.seed.nether);
    }

    public long getTheEndSeed() {
        return ClientUtils.getSeedFromString(this.seed.theEnd);
    }

    public long getRNGSeed() {
        return ClientUtils.getSeedFromString(this.seed.rng);
    }

    /**
     * Builds a new RaceFlag on each call, falling back to the default when the seed carries no
     * flags value.
     */
    public RaceFlag getFlags() {
        return this.seed.getFlags();
    }

    @Nullable
    public WeeklyRaceRecord getUser() {
        return this.user;
    }

    public List<WeeklyRaceRecord> getLeaderboard() {
        return this.leaderboard;
    }

    public Date getEndDate() {
        return new Date(this.endsAt * 1000L);
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public boolean isPracticing() {
        return this.isPracticing;
    }

    public void setPracticing(boolean practicing) {
        this.isPracticing = practicing;
    }

    /**
     * True while either a real attempt or a practice run is active; the tick hook uses it to send
     * periodic socket messages.
     */
    public boolean isPlaying() {
        return isRunning() || isPracticing();
    }

    public List<RaceTimeline> getCurrentTimelines() {
        return this.currentTimelines;
    }

    public WeeklyRaceRecord getGhost() {
        return this.ghost;
    }

    public void setGhost(WeeklyRaceRecord record) {
        this.ghost = record;
    }

    /**
     * Clears the processor first, so a failed ghost load leaves it null rather than keeping the
     * previous attempt's ghost.
     */
    public void initReplay(boolean tracking) {
        this.replayProcessor = null;
        this.replay = new Replay(PelbeBexClient.LOCAL_REPLAY_SIGNED_KEY);
        this.replay.getPersonalPlayerTracker().setActiveType(
                tracking ? PersonalPlayerTracker.ActiveType.RACE : PersonalPlayerTracker.ActiveType.NONE);
        this.replay.getPersonalPlayerTracker().setRange(24);

        // A download that returns null or a conversion that throws is printed and skipped, and the
        // race then goes on without a ghost.
        if (getGhost() != null) {
            File sourceGhost = ReplayManager.downloadReplayFile(this, getGhost());
            if (sourceGhost != null) {
                try {
                    ReplayRecordFile ghost = ReplayManager.convertReplayFile(sourceGhost);
                    ReplayProcessor processor = ghost.getProcessor();
                    // The ghost processor is left ghost-only and inactive; this method never
                    // activates it.
                    processor.enableGhostOnly();
                    processor.setActive(false);
                    this.replayProcessor = processor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * initReplay must have been called first, since getReplay() is dereferenced directly; the
     * ghost processor is reset only if one exists.
     */
    public void resetReplay() {
        getReplay().reset();
        if (this.replayProcessor != null) {
            this.replayProcessor.reset();
        }
    }

    public Replay getReplay() {
        return this.replay;
    }

    public ReplayProcessor getReplayProcessor() {
        return this.replayProcessor;
    }

    /**
     * Timelines are cleared before the flag changes, so each start or stop begins with an empty
     * list.
     */
    public void setRunning(boolean running) {
        getCurrentTimelines().clear();
        this.isRunning = running;
    }

    public WeeklyRaceResult getResult() {
        return this.result;
    }

    public void setResult(WeeklyRaceResult result) {
        this.result = result;
    }

    /**
     * finalTime comes from getInGameTime, which the timer mixin replaces with real time minus
     * excluded pauses while a race with id above 1 is playing.
     */
    public void onComplete(InGameTimer timer) {
        long finalTime = timer.getInGameTime();

        // Tracking stops before the result is built, so the tracker records nothing after the
        // finish.
        getReplay().getPersonalPlayerTracker().stopTracking();
        setResult(new WeeklyRaceResult(this, finalTime));

        //Upload time by default
        getResult().submit(0);

        class_310 client = class_310.method_1551();

        // The result screen is opened with a new RaceInfoScreen as its parent, and the same
        // instance is kept for the delayed markEnd call.
        RaceResultScreen resultScreen = new RaceResultScreen(new RaceInfoScreen(), this);
        client.method_1507(resultScreen);

        // The new_best key is used only when a stored record exists and its time is strictly
        // greater: a stored 600000 with a final 590000 gives new_best, while equal times or no
        // record give completed.
        client.field_1705.method_1763(
                getUser() != null && getUser().getTime() > finalTime ?
                        new class_2588("projectelo.title.new_best").method_27695(class_124.field_1054, class_124.field_1067) :
                        new class_2588("projectelo.title.completed").method_27695(class_124.field_1075, class_124.field_1067),
                null, 0, 0, 0);
        // The formatted final time is appended in parentheses to the final_time text.
        client.field_1705.method_1763(null, new class_2588("projectelo.text.match.final_time").method_10852(new class_2585(String.format(" (%s)", InGameTimerUtils.timeToStringFormat(finalTime))).method_27692(class_124.field_1075)), 0, 0, 0);
        client.field_1705.method_1763(null, null, 20, 120, 20);

        // The waits run on the executor so that they don't block the caller: the sound plays after
        // 1 s and markEnd runs 10 s after the finish; an interrupt skips whatever steps remain.
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            try {
                Thread.sleep(1000L);
                ClientUtils.playSound(class_3417.field_15195, 1f, SpeedRunOption.getOption(RankedOptions.END_SOUND_VOLUME));
                Thread.sleep(9000L);
                resultScreen.markEnd();
            } catch (InterruptedException ignored) { }
        });
    }

    /**
     * The consumer reads the flags each time it is applied, not when it is created, and sets seven
     * rules from them.
     */
    public Consumer<class_1928> getGameRuleConsumer() {
        return gameRules -> {
            gameRules.method_20746(RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES).method_20758(getFlags().isEnableFlag(RaceFlag.Type.CLEAN_SPAWN), null);
            gameRules.method_20746(RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS).method_20758(getFlags().isEnableFlag(RaceFlag.Type.GENERATE_ARTIFICIAL_LAVA_POOLS), null);
            gameRules.method_20746(RankedGameRules.NO_MONSTER_SPAWN_IN_BASTION).method_20758(getFlags().isEnableFlag(RaceFlag.Type.NO_MONSTER_SPAWN_IN_BASTION), null);
            gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(getFlags().isEnableFlag(RaceFlag.Type.STANDARDIZED_DRAGON_PATH), null);
            gameRules.method_20746(RankedGameRules.LOWER_DRAGON_FIRST_NODE).method_20758(getFlags().isEnableFlag(RaceFlag.Type.LOWER_DRAGON_FIRST_NODE), null);
            gameRules.method_20746(RankedGameRules.MODIFIED_LOOT_TABLES).method_20758(getFlags().isEnableFlag(RaceFlag.Type.MODIFIED_LOOT_TABLES), null);
            gameRules.method_20746(RankedGameRules.IMMEDIATELY_DRAGON_PERCH).method_20758(getFlags().isEnableFlag(RaceFlag.Type.IMMEDIATELY_DRAGON_PERCH), null);

            // Fixed overrides for the earliest races
            if (getID() == 1) {
                // This must stay after the flag-based assignments, because for race 1 it
                // overwrites whatever the flag chose for the dragon path.
                gameRules.method_20746(RankedGameRules.STANDARDIZED_DRAGON_PATH).method_20758(true, null);
            }
            // Races 1 to 3 force the fortress rule off; for any later race this consumer leaves
            // STANDARDIZED_FORTRESS_SPAWN untouched. For example, race 2 gets a fortress value of
            // false and a dragon path taken from its flag.
            if (getID() <= 3) {
                gameRules.method_20746(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN).method_20758(false, null);
            }
        };
    }

    public static class SeedPair {
        private final String overworld;
        private final String nether;
        private final String theEnd;
        private final String rng;
        /**
         * Boxed so that a missing value can be null, which getFlags maps to RaceFlag.getDefault().
         */
        private final Integer flags;

        private SeedPair(String overworld, String nether, String theEnd, String rng, Integer flags) {
            this.overworld = overworld;
            this.nether = nether;
            this.theEnd = theEnd;
            this.rng = rng;
            this.flags = flags;
        }

        public RaceFlag getFlags() {
            return this.flags == null ? RaceFlag.getDefault() : new RaceFlag(flags);
        }
    }
}
