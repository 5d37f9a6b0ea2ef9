/*
 * Holds one online match as this client sees it: roster with host and co-hosts, options, status,
 * per-player play logs, timelines, vote state, result and a Replay. Callers feed it through
 * addPlayer, updateSplit, updateInventory and updateReplay. updateReplay appends each line to a
 * temporary replay file on a chain of async tasks and routes the decrypted payload to the matching
 * opponent tracker. reset starts a new round on the same roster, and cleanUp drops players who
 * went offline. writeFile snapshots players, sorted completions, inventories and timelines into
 * spectate_match.json.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.PlayerStatus;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.redlimerl.speedrunigt.option.SpeedRunOption;
import com.redlimerl.speedrunigt.timer.InGameTimer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class OnlineMatch {

    private final MatchType matchType;
    @Nullable
    private final String code;
    /**
     * Copy-on-write, so loops such as those in reset, cleanUp and writeFile iterate over a
     * snapshot and cannot fail when players are added or removed meanwhile.
     */
    private final List<OnlinePlayer> players = Lists.newCopyOnWriteArrayList();
    @Nullable
    private final OnlinePlayer host;
    private final Set<OnlinePlayer> coHostList = Sets.newCopyOnWriteArraySet();
    private final int maxPlayers;

    @Nullable
    private final PlayerPermission permission;
    /**
     * Not final, because reset swaps in a new Replay built from the old one.
     */
    private Replay replay;

    private MatchOption matchOption;
    private boolean chatDisabled = false;
    private boolean readyToStart = false;
    private boolean joinRequest = false;
    private MatchStatus status = MatchStatus.IDLE;

    /**
     * Opened lazily by the first updateReplay, and closed and set back to null by
     * closeReplayStream.
     */
    private FileOutputStream replayStream = null;
    /**
     * Tail of the chain of replay writes; closeReplayStream queues its close behind it.
     */
    private CompletableFuture<Void> replayFuture = null;

    private final Map<MatchStatus, Long> eachSystemTime = Maps.newConcurrentMap();
    /**
     * Every roster player maps to a PlayLog. addPlayer, removePlayer and reset keep the keys in
     * step. getPlayLog returns null for anyone not in the map, so the per-player update methods
     * throw for such a player.
     */
    private final Map<OnlinePlayer, PlayLog> playLogMap = Maps.newConcurrentMap();
    private final List<MatchTimeline> timelines = Lists.newCopyOnWriteArrayList();
    private long startTime = 0;

    /**
     * -1 means no vote type has been stored, and getVoteType then derives one.
     */
    private int currentVoteType = -1;
    private boolean canSeedChange = true;
    private boolean clickedVote = false;
    private boolean voting = false;

    private boolean blockBehaviors = false;

    private OnlineMatchResult matchResult = null;
    private boolean updateMark = false;

    /**
     * Replaced by reset rather than cleared.
     */
    private LocalData localData = new LocalData();

    // The writes of spectate_match.json, chained so that they run one at a time in call order.
    private static CompletableFuture<Void> fileWrite = CompletableFuture.completedFuture(null);

    public OnlineMatch(MatchType matchType, @Nullable String code, List<OnlinePlayer> players, @Nullable OnlinePlayer host, Set<OnlinePlayer> coHostList, String replaySignedKey, int maxPlayers, @Nullable PlayerPermission permission, MatchOption matchOption) {
        this.matchType = matchType;
        this.code = code;
        this.host = host;
        // The replay is created before any player is added, because addPlayer registers each
        // non-spectator with it.
        this.replay = new Replay(replaySignedKey);
        this.maxPlayers = maxPlayers;
        this.permission = permission;
        this.matchOption = matchOption;

        this.coHostList.addAll(coHostList);

        // Going through addPlayer gives every initial player a PlayLog, replay registration and
        // the ranked hide rule.
        for (OnlinePlayer player : players) addPlayer(player);
    }


    public MatchType getType() {
        return matchType;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public List<OnlinePlayer> getPlayers() {
        return players;
    }

    /**
     * Builds a new list on each call, so changing the result does not touch the roster;
     * getSpectators works the same way.
     */
    public List<OnlinePlayer> getPlayersExcludeSpectator() {
        List<OnlinePlayer> nonSpectators = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) {
            if (player.isSpectator()) continue;
            nonSpectators.add(player);
        }
        return nonSpectators;
    }

    public List<OnlinePlayer> getSpectators() {
        List<OnlinePlayer> spectators = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) {
            if (player.isSpectator()) spectators.add(player);
        }
        return spectators;
    }

    /**
     * There is no duplicate check: adding the same player twice lists them twice and replaces
     * their PlayLog with a fresh one.
     */
    public void addPlayer(OnlinePlayer player) {
        players.add(player);
        if (!player.isSpectator()) {
            getReplay().addOpponentPlayer(player);
        }

        // In ranked matches, every player except the local one is hidden if anonymous or if the
        // HIDE_OPPONENT_PROFILE option is on.
        if (getType() == MatchType.RANKED && (player.isAnonymous() || SpeedRunOption.getOption(RankedOptions.HIDE_OPPONENT_PROFILE)) && !player.isMe()) {
            player.setHide(true);
        }
        playLogMap.put(player, new PlayLog());
    }

    /**
     * Also removes co-host rights, replay tracking and the PlayLog, so a player added again starts
     * with a fresh log and is not a co-host.
     */
    public void removePlayer(OnlinePlayer player) {
        players.remove(player);
        coHostList.remove(player);
        getReplay().removeOpponentPlayer(player);
        playLogMap.remove(player);
    }

    @Nullable
    public OnlinePlayer getHost() {
        return host;
    }

    public Set<OnlinePlayer> getCoHostList() {
        return coHostList;
    }

    /**
     * Applies function only when a permission exists. With a null permission, defValue comes back
     * unchanged, so checkPermission(p -> ..., false) yields false.
     */
    public <T> T checkPermission(Function<PlayerPermission, T> function, T defValue) {
        return this.permission != null ? function.apply(this.permission) : defValue;
    }

    public Replay getReplay() {
        return replay;
    }

    public boolean canSeedChange() {
        return canSeedChange;
    }

    public void setCanSeedChange(boolean canSeedChange) {
        this.canSeedChange = canSeedChange;
    }

    public boolean isVoting() {
        return voting;
    }

    public void setVoting(boolean voting) {
        this.voting = voting;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setOption(MatchOption matchOption) {
        this.matchOption = matchOption;
    }

    public MatchOption getOption() {
        return matchOption;
    }

    public MatchStatus getStatus() {
        return status;
    }

    public void setStatus(MatchStatus status) {
        this.status = status;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public boolean isJoinRequest() {
        return joinRequest;
    }

    public void setJoinRequest(boolean joinRequest) {
        this.joinRequest = joinRequest;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isReadyToStart() {
        return readyToStart;
    }

    public void setReadyToStart(boolean readyToStart) {
        this.readyToStart = readyToStart;
    }

    public Long getEachTime(MatchStatus status) {
        // Returns null for a status that has no recorded time.
        return eachSystemTime.getOrDefault(status, null);
    }

    public void setEachTime(MatchStatus status, long time) {
        eachSystemTime.put(status, time);
    }

    public boolean isHost(OnlinePlayer player) {
        // Calling equals on player means a null host gives false; a null player would throw.
        return player.equals(getHost());
    }

    public boolean isHost() {
        return isHost(PelbeBexClient.LOCAL_PLAYER);
    }

    public boolean canManage() {
        return canManage(PelbeBexClient.LOCAL_PLAYER);
    }

    public boolean canManage(OnlinePlayer player) {
        return isHost(player) || isCoHost(player);
    }

    public boolean isCoHost(OnlinePlayer player) {
        return coHostList.contains(player);
    }

    public void addCoHost(OnlinePlayer player) {
        coHostList.add(player);
    }

    public void removeCoHost(OnlinePlayer player) {
        coHostList.remove(player);
    }

    /**
     * The room name is used when set. Otherwise an event match shows the current event's name if
     * there is one, and every other case falls back to text built from the match type's key.
     */
    public class_2561 getDisplayName() {
        String name = getOption().getRoomName();
        if (name == null) {
            if (getType() == MatchType.EVENT && PelbeBexClient.CURRENT_EVENT != null) {
                return class_2561.method_30163(PelbeBexClient.CURRENT_EVENT.getName());
            }
            return new class_2588(getType().getKey());
        } else {
            return class_2561.method_30163(name);
        }
    }

    public void updateWorldGenProgress(OnlinePlayer player, int value) {
        getPlayLog(player).setWorldGenProgress(value);
    }

    public int getWorldGenProgress(OnlinePlayer player) {
        return getPlayLog(player).getWorldGenProgress();
    }

    /**
     * Lists other players whose progress is not exactly 100, leaving out the local player; any
     * value other than 100, including one above it, counts as still generating.
     */
    public List<Map.Entry<OnlinePlayer, PlayLog>> getWorldGeneratingPlayers() {
        List<Map.Entry<OnlinePlayer, PlayLog>> entries = Lists.newArrayList();
        for (Map.Entry<OnlinePlayer, PlayLog> entry : playLogMap.entrySet()) {
            if (entry.getValue().getWorldGenProgress() != 100 && !entry.getKey().isMe()) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public List<MatchTimeline> getTimelines() {
        return timelines;
    }

    public void addTimeline(MatchTimeline timeline) {
        timelines.add(timeline);
    }

    public PlayLog getPlayLog(OnlinePlayer player) {
        return playLogMap.get(player);
    }

    public void updateSplit(OnlinePlayer player, MatchSplit split, long time) {
        getPlayLog(player).updateSplit(split, time);
        if (split == MatchSplit.COMPLETE_MATCH && getLocalData().getFirstCompletionTime() == null) {
            // The first completion by any player is kept; getTimeLimit uses it to shorten the
            // limit.
            getLocalData().setFirstCompletionTime(time);
        }
    }

    /**
     * The getter and setter share the name markAsUpdate; the form with no argument only reads the
     * flag.
     */
    public boolean markAsUpdate() {
        return updateMark;
    }

    public void markAsUpdate(boolean updateMark) {
        this.updateMark = updateMark;
    }

    public void updateInventory(OnlinePlayer player, String data) {
        getPlayLog(player).updateInventory(data);
    }

    /**
     * Each line is written on a background task. A new task starts when the previous one is done;
     * otherwise the write is chained after it, so lines reach the file in call order. Decoding and
     * tracker routing run on the caller's thread.
     */
    public void updateReplay(String data) throws Exception {
        if (replayStream == null) {
            // Opening happens on the calling thread, so a failure here is thrown to the caller
            // before any write is queued.
            replayStream = new FileOutputStream(PelbeBexClient.TEMP_REPLAY_FILE);
        }
        Runnable runnable = () -> {
            // When there is not enough space the line is dropped, not kept for later.
            if (ClientUtils.hasEnoughSpaceForReplay()) {
                try {
                    replayStream.write((data + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        replayFuture = replayFuture != null && !replayFuture.isDone() ? replayFuture.thenRun(runnable) : CompletableFuture.runAsync(runnable);

        // The payload is Base64 text. After decryption with the replay's key, the first 16 bytes
        // are read as the two longs of a UUID, most significant first, and the rest of the buffer
        // goes to that player's tracker.
        byte[] byteData = Base64.getDecoder().decode(data);
        ByteBuffer buffer = ReplayManager.decryptByteBuffer(getReplay().getSecretKey(), byteData);

        UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
        Optional<OpponentPlayerTracker> tracker = getReplay().getOpponentPlayerTracker(uuid);
        // A line whose UUID has no tracker is still written to the file but otherwise ignored.
        if (tracker.isPresent()) {
            tracker.get().receiveOpponentTimeLine(buffer);
        }
    }

    public int getVoteType() {
        // Each of these cases returns -1: a private match for a non-manager, a forfeit by a
        // non-manager, a set seed, or blocked behaviors.
        if ((getType() == MatchType.PRIVATE && !canManage()) || (!canManage() && getLocalData().hasForfeit())) return -1;
        if (getOption().isSetSeed()) return -1;
        if (shouldBlockBehaviors()) return -1;

        // Without a stored type, 0 is offered within the first 270000 ms after the start if the
        // game mode allows seed change, or at any time to a manager, but only while canSeedChange
        // holds; otherwise the result is -1. Everyone else gets 1, so a non-manager 300000 ms in
        // gets 1. With startTime still 0, the elapsed time is the whole clock value, so
        // non-managers get 1.
        if (currentVoteType == -1) {
            long time = System.currentTimeMillis() - getStartTime();
            return (((time < 270000 && getOption().getGameMode().enableSeedChange()) || canManage()) ? (!canSeedChange() ? -1 : 0) : 1);
        }

        return currentVoteType;
    }

    public void setVoteType(int currentVoteType) {
        this.currentVoteType = currentVoteType;
    }

    public boolean isClickedVote() {
        return clickedVote;
    }

    public void setClickedVote(boolean clickedVote) {
        this.clickedVote = clickedVote;
    }

    public boolean shouldBlockBehaviors() {
        return blockBehaviors;
    }

    /**
     * Only a scout-route game mode can block interaction, and only while it is scouting; every
     * other mode allows it.
     */
    public boolean isGameplayInteractable() {
        if (getOption().getGameMode() instanceof ScoutRouteGameMode) {
            return !((ScoutRouteGameMode) getOption().getGameMode()).isScouting();
        }
        return true;
    }

    public void setBlockBehaviors(boolean blockBehaviors) {
        this.blockBehaviors = blockBehaviors;
    }

    public void setResult(OnlineMatchResult matchResult) {
        this.matchResult = matchResult;
    }

    @Nullable
    public OnlineMatchResult getResult() {
        return matchResult;
    }

    public LocalData getLocalData() {
        return localData;
    }

    public long getTimeLimit() {
        // Option values are minutes, converted to ms. Once a first completion is known and time
        // attack is positive, the earlier of the base limit and first completion plus time attack
        // wins. For example, a 30-minute limit (1800000), completion at 600000 and a 5-minute time
        // attack give 900000.
        long timeLimit = getOption().getTimeLimit() * 60 * 1000L;
        if (getLocalData().getFirstCompletionTime() != null && getOption().getTimeAttack() > 0) {
            long afterCompletion = getLocalData().getFirstCompletionTime() + getOption().getTimeAttack() * 60 * 1000L;
            if (timeLimit > afterCompletion) return afterCompletion;
        }
        return timeLimit;
    }

    /**
     * Scans three item lists of the client player. Each flag is set when any stack holds the
     * matching item, or for netherite, armor of material field_21977 as well. With no client
     * player every flag stays false and level stays 0. The state is then marked complete and
     * tracking stopped before p$complete carries the retimed time, max dragon damage, level, armor
     * flag and item flags.
     */
    public void onComplete(InGameTimer timer) {
        boolean netherite = false, egap = false, ironHoe = false;
        int level = 0;
        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (clientPlayer != null) {
            List<class_1799> itemStacks = Lists.newArrayList();
            itemStacks.addAll(clientPlayer.field_7514.field_7548);
            itemStacks.addAll(clientPlayer.field_7514.field_7547);
            itemStacks.addAll(clientPlayer.field_7514.field_7544);
            for (class_1799 itemStack : itemStacks) {
                class_1792 item = itemStack.method_7909();
                if (item instanceof class_1738 && ((class_1738) item).method_7686() == class_1740.field_21977) netherite = true;
                if (item == class_1802.field_22020) netherite = true;
                if (item == class_1802.field_8367) egap = true;
                if (item == class_1802.field_8609) ironHoe = true;
            }
            level = clientPlayer.field_7520;
        }

        ClientUtils.changeCompleteState();
        getReplay().getPersonalPlayerTracker().stopTracking();
        getLocalData().setCompleted();
        SocketInstance.getInstance().emit("p$complete", timer.getRetimedInGameTime(), getLocalData().getMaxDragonDamage(), level, getLocalData().hasEquipArmor(), netherite, egap, ironHoe);
    }

    /**
     * The close waits 10 s and is queued after the last replay write when one exists, so queued
     * lines run before the stream is closed and nulled. A later updateReplay opens a new stream,
     * which starts the file over.
     */
    public CompletableFuture<Void> closeReplayStream() {
        Runnable close = () -> {
            try {
                Thread.sleep(10000);
                if (this.replayStream != null) this.replayStream.close();
                this.replayStream = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        return replayFuture == null ? CompletableFuture.runAsync(close) : replayFuture.thenRun(close);
    }

    /**
     * Begins a new round with the same roster. Times, timelines, play logs, vote and result state,
     * local data and start time return to their initial values, and the replay is rebuilt from the
     * previous one. canSeedChange, chat, join request, status, co-hosts and the replay stream keep
     * their values.
     */
    public void reset() {
        eachSystemTime.clear();
        timelines.clear();
        for (OnlinePlayer player : getPlayers()) {
            updateWorldGenProgress(player, 0);
            playLogMap.put(player, new PlayLog());
        }
        setReadyToStart(false);
        setBlockBehaviors(false);
        setClickedVote(false);
        setVoting(false);
        setVoteType(-1);
        setResult(null);
        replay = new Replay(replay);
        localData = new LocalData();
        startTime = 0L;
    }

    /**
     * Offline players are collected in the loop and removed after it. Every player, including
     * those about to be removed, has their status set to ONLINE.
     */
    public void cleanUp() {
        List<OnlinePlayer> offlinePlayers = Lists.newArrayList();
        for (OnlinePlayer player : getPlayers()) {
            if (!player.getStatus().isOnline()) {
                offlinePlayers.add(player);
            }
            player.setStatus(PlayerStatus.ONLINE);
        }

        for (OnlinePlayer offlinePlayer : offlinePlayers) {
            this.removePlayer(offlinePlayer);
        }
    }

    /**
     * The JSON is built on the caller's thread, and only the file write runs on THREAD_EXECUTOR,
     * chained after earlier writes so the last call's content is what remains in the file.
     */
    public void writeFile() {
        JsonObject matchJson = new JsonObject();
        matchJson.addProperty("matchType", this.getType().name());
        matchJson.addProperty("category", this.getOption().getCategory().getID());
        matchJson.addProperty("gameMode", this.getOption().getGameMode().getType());
        matchJson.addProperty("startTime", this.getStartTime());

        JsonArray playersJson = new JsonArray();
        List<JsonObject> completes = Lists.newArrayList();
        JsonArray completesJson = new JsonArray();
        JsonObject inventoryJson = new JsonObject();
        for (OnlinePlayer player : this.getPlayers()) {
            playersJson.add(PelbeBexClient.GSON.toJsonTree(player, BasePlayer.class));
            // A completion of 0 means none, so only nonzero completions are listed.
            if (this.getPlayLog(player).getCompletion() != 0) {
                JsonObject finalTimeJson = new JsonObject();
                finalTimeJson.addProperty("player", player.getUUIDString());
                finalTimeJson.addProperty("time", this.getPlayLog(player).getCompletion());
                completes.add(finalTimeJson);
            }

            JsonObject playerJson = new JsonObject();
            for (Map.Entry<class_1792, Integer> entry : this.getPlayLog(player).getInventory().entrySet()) {
                // Each inventory entry becomes a property keyed by the name derived from the item
                // through class_2378.field_11142, with its count as the value.
                playerJson.addProperty(class_2378.field_11142.method_10221(entry.getKey()).method_12832(), entry.getValue());
            }
            inventoryJson.add(player.getUUIDString(), playerJson);
        }
        matchJson.add("players", playersJson);

        // Sorted in ascending order of time, read as an int, so the fastest completion comes
        // first.
        completes.sort(Comparator.comparingInt(o -> o.get("time").getAsInt()));
        for (JsonObject jsonObject : completes) completesJson.add(jsonObject);
        matchJson.add("completes", completesJson);
        matchJson.add("inventories", inventoryJson);

        JsonArray timelinesJson = new JsonArray();
        for (MatchTimeline timeline : this.getTimelines()) timelinesJson.add(PelbeBexClient.GSON.toJsonTree(timeline));

        matchJson.add("timelines", timelinesJson);

        fileWrite = fileWrite.thenRunAsync(() -> {
            try {
                FileUtils.writeStringToFile(PelbeBexClient.GLOBAL_PATH.resolve("spectate_match.json").toFile(), PelbeBexClient.GSON.toJson(matchJson), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, PelbeBexClient.THREAD_EXECUTOR);
    }

}
