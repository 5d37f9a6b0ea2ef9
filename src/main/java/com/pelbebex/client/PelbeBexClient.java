package com.pelbebex.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelbebex.client.anticheat.AntiCheatManager;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.config.keybinding.RankedKeyBindings;
import com.pelbebex.client.info.EventInfo;
import com.pelbebex.client.info.MatchArgument;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.socket.MatchEvents;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.world.WorldCreator;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_310;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class PelbeBexClient implements ClientModInitializer {

    public static Gson GSON;
    public static Logger LOGGER;
    public static ExecutorService THREAD_EXECUTOR;
    public static ModContainer MOD_CONTAINER;
    public static Path GLOBAL_PATH;
    public static File TEMP_REPLAY_FILE;
    public static String LOCAL_REPLAY_SIGNED_KEY;

    @Nullable public static OnlinePlayer LOCAL_PLAYER = null;
    @Nullable public static MatchArgument MATCH_ARGUMENT = null;
    @Nullable public static EventInfo CURRENT_EVENT = null;

    private static final AtomicBoolean CONNECTING = new AtomicBoolean(false);
    // Set last by the connecting thread; volatile, so whoever sees it also sees the fields set
    // before it.
    @Nullable private static volatile AntiCheatManager antiCheatManager = null;
    @Nullable private static OnlineMatch onlineMatch = null;
    @Nullable private static WeeklyRace currentRace = null;
    @Nullable private static ReplayProcessor replayProcessor = null;

    @Override
    public void onInitializeClient() {
        GSON = new Gson();
        LOGGER = LogManager.getLogger("pelbebex");
        THREAD_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "pelbebex-worker");
            // Daemon threads let the game exit while a request is still waiting.
            thread.setDaemon(true);
            return thread;
        });
        MOD_CONTAINER = FabricLoader.getInstance().getModContainer("pelbebex").get();
        GLOBAL_PATH = FabricLoader.getInstance().getGameDir().resolve("pelbebex");
        GLOBAL_PATH.toFile().mkdirs();
        TEMP_REPLAY_FILE = GLOBAL_PATH.resolve("temp_replay.txt").toFile();
        LOCAL_REPLAY_SIGNED_KEY = "";
        // Reading a field loads each class, whose static fields register the options, game rules
        // and key bindings.
        Objects.requireNonNull(RankedOptions.TOGGLE_INFO_GUI);
        Objects.requireNonNull(RankedGameRules.MODIFIED_PORTAL_BEHAVIORS);
        Objects.requireNonNull(RankedKeyBindings.REGISTERED);
        MatchEvents.register();
        ReplayManager.register();
        // The timer's completion ends the current match or race run; a practice run has no result.
        InGameTimer.addCompleteListener(timer -> {
            getOnlineMatch().ifPresent(match -> match.onComplete(timer));
            getCurrentRace().filter(WeeklyRace::isRunning).ifPresent(race -> race.onComplete(timer));
        });
        runningSchedule();
    }

    public static String getServerUrl(String scheme) {
        return scheme + "://" + System.getProperty("pelbebex.server", "localhost:8080");
    }

    /**
     * Called every 60 client ticks. While offline it starts one background connection attempt at
     * a time, so the client thread never waits on the network.
     */
    public static void runningSchedule() {
        if (getAntiCheatManager().isPresent() || !CONNECTING.compareAndSet(false, true)) return;
        THREAD_EXECUTOR.submit(() -> {
            try {
                connect();
            } catch (Exception e) {
                LOGGER.error("Failed to connect to the server: {}", e.toString());
            } finally {
                CONNECTING.set(false);
            }
        });
    }

    private static void connect() {
        antiCheatManager = null;
        if (!SocketInstance.getInstance().connect()) return;

        JsonElement profile = ClientUtils.getApiResponse("users/" + class_310.method_1551().method_1548().method_1673());
        if (profile == null || profile.isJsonNull()) {
            // Without a profile the client counts as offline, so the next schedule tries again.
            SocketInstance.getInstance().close();
            return;
        }
        LOCAL_PLAYER = OnlinePlayer.of(profile.toString());
        MATCH_ARGUMENT = fetch("arguments", MatchArgument.class);
        CURRENT_EVENT = fetch("event", EventInfo.class);
        antiCheatManager = new AntiCheatManager();
    }

    @Nullable
    private static <T> T fetch(String path, Class<T> type) {
        JsonElement json = ClientUtils.getApiResponse(path);
        return json == null || json.isJsonNull() ? null : GSON.fromJson(json, type);
    }

    /**
     * Present exactly while the client is online: the socket is open and the profile was loaded.
     */
    public static Optional<AntiCheatManager> getAntiCheatManager() {
        return SocketInstance.getInstance().isConnected() ? Optional.ofNullable(antiCheatManager) : Optional.empty();
    }

    public static Optional<OnlineMatch> getOnlineMatch() {
        return Optional.ofNullable(onlineMatch);
    }

    public static void setOnlineMatch(@Nullable OnlineMatch match) {
        onlineMatch = match;
    }

    public static void resetOnlinePlay() {
        setOnlineMatch(null);
        // Leaving ends the match world, and with it what a spectator watched live there.
        exitReplay();
        WorldCreator.getInstance().shutdown();
    }

    public static Optional<WeeklyRace> getCurrentRace() {
        return Optional.ofNullable(currentRace);
    }

    public static void setCurrentRace(@Nullable WeeklyRace race) {
        currentRace = race;
    }

    /**
     * A played replay comes first; otherwise the current race's ghost, if it has one.
     */
    public static Optional<ReplayProcessor> getReplayProcessor() {
        return replayProcessor != null ? Optional.of(replayProcessor) : getCurrentRace().map(WeeklyRace::getReplayProcessor);
    }

    public static void setReplayProcessor(@Nullable ReplayProcessor processor) {
        replayProcessor = processor;
    }

    public static void exitReplay() {
        if (replayProcessor != null) {
            replayProcessor.setActive(false);
            // The played replay's world (see ReplayManager.playReplayProcessor) ends with it.
            WorldCreator.getInstance().shutdown();
        }
        replayProcessor = null;
    }
}
