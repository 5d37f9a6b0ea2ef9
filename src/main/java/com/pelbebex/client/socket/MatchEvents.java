/*
 * Binds handlers for the "p$" socket events to the client's online match state. p$match builds the
 * OnlineMatch from JSON and opens its room. Most other handlers do nothing unless a match is set,
 * so they rely on p$match arriving first. Each handler reads its arguments in the order the server
 * sends them. Handlers that change members, splits or the timeline call changed, which refreshes
 * an open room and rewrites a spectator's match file. Join-request updates reach only a
 * MatchRoomScreen that is the current screen.
 */
package com.pelbebex.client.socket;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.config.RankedGameRules;
import com.pelbebex.client.gui.QueueInfoHud;
import com.pelbebex.client.gui.screen.match.MatchRoomScreen;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchTimeline;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.OnlineMatchResult;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.pelbebex.client.world.RunSplitState;
import com.pelbebex.client.world.WorldCreator;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1132;
import net.minecraft.class_1928;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * The server's events of the current online match (shared/DESIGN.md): each hands its arguments to
 * the match, its room or its world.
 */
public class MatchEvents {

    /**
     * Must run before lines arrive; SocketInstance keeps handlers in a static map and runs each
     * one on the client thread through execute.
     */
    public static void register() {
        SocketInstance.on("p$match", payload -> {
            // The argument is JSON text for MatchJson. create resolves the host and co-host UUIDs
            // against the player list and throws if any of them is missing.
            OnlineMatch match = PelbeBexClient.GSON.fromJson(payload.getNextString(), MatchJson.class).create();
            PelbeBexClient.setOnlineMatch(match);
            QueueInfoHud.getInstance().stop();
            class_310.method_1551().method_1507(new MatchRoomScreen(class_310.method_1551().field_1755, match));
        });
        SocketInstance.on("p$status", payload -> match().ifPresent(match -> {
            // valueOf throws on a name MatchStatus lacks. A start time is read only when the
            // status is RUNNING, so whether that argument is present depends on the status.
            MatchStatus status = MatchStatus.valueOf(payload.getNextString());
            match.setStatus(status);
            if (status == MatchStatus.RUNNING) {
                match.setStartTime(payload.getNextLong());
                // A spectator starts live replay as soon as the match is running.
                if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) spectate(match);
            }
        }));
        // The seed text becomes a long through getSeedFromString. The rules come from the match
        // option's flags as they stand when this event arrives.
        SocketInstance.on("p$world", payload -> match().ifPresent(match -> WorldCreator.getInstance().create(ClientUtils.getSeedFromString(payload.getNextString()), gameRules(match.getOption().getFlag()))));
        SocketInstance.on("p$join", payload -> match().ifPresent(match -> {
            match.addPlayer(OnlinePlayer.of(payload.getNextString()));
            changed(match);
        }));
        SocketInstance.on("p$quit", payload -> match().ifPresent(match -> {
            // find throws when the UUID is not a player of the match, which stops the handler
            // before changed runs.
            match.removePlayer(find(match.getPlayers(), payload.getNextString()));
            changed(match);
        }));
        SocketInstance.on("p$cohost", payload -> match().ifPresent(match -> {
            OnlinePlayer player = find(match.getPlayers(), payload.getNextString());
            // Arguments are the UUID, then true to grant co-host or false to take it away.
            if (payload.getNextBoolean()) match.addCoHost(player);
            else match.removeCoHost(player);
            changed(match);
        }));
        // Join requests go only to the request list of an open room; under any other screen they
        // are dropped.
        SocketInstance.on("p$request", payload -> requests().ifPresent(requests -> requests.onReceivedRequest(OnlinePlayer.of(payload.getNextString()))));
        SocketInstance.on("p$request_removed", payload -> requests().ifPresent(requests -> requests.onRemovedRequest(UUIDUtils.fromString(payload.getNextString()), JoinRequestRemoval.valueOf(payload.getNextString()))));
        SocketInstance.on("p$request_removed_all", payload -> requests().ifPresent(requests -> {
            List<UUID> uuids = Lists.newArrayList();
            // The first argument is a JSON array of UUID strings; the second is one removal reason
            // shared by all of them.
            for (JsonElement uuid : JsonParser.parseString(payload.getNextString()).getAsJsonArray()) uuids.add(UUIDUtils.fromString(uuid.getAsString()));
            requests.onRemovedAllRequest(uuids, JoinRequestRemoval.valueOf(payload.getNextString()));
        }));
        SocketInstance.on("p$split", payload -> match().ifPresent(match -> {
            OnlinePlayer player = find(match.getPlayers(), payload.getNextString());
            MatchSplit split = MatchSplit.valueOf(payload.getNextString());
            // Arguments are the player UUID, the split name, then a long handed to updateSplit.
            match.updateSplit(player, split, payload.getNextLong());
            // Only the local player's own splits record a position, because recordSplit reads the
            // local player's entity.
            if (player.isMe()) recordSplit(split);
            changed(match);
        }));
        SocketInstance.on("p$timeline", payload -> match().ifPresent(match -> {
            match.addTimeline(PelbeBexClient.GSON.fromJson(payload.getNextString(), MatchTimeline.class));
            changed(match);
        }));
        SocketInstance.on("p$vote", payload -> match().ifPresent(match -> {
            // The read order is fixed: vote type, then whether voting is on, then whether the seed
            // may change.
            match.setVoteType(payload.getNextInteger());
            match.setVoting(payload.getNextBoolean());
            match.setCanSeedChange(payload.getNextBoolean());
            // Once a vote ends, the player may start or join the next one.
            if (!match.isVoting()) match.setClickedVote(false);
        }));
        SocketInstance.on("p$block", payload -> match().ifPresent(match -> match.setBlockBehaviors(payload.getNextBoolean())));
        SocketInstance.on("p$result", payload -> match().ifPresent(match -> match.setResult(PelbeBexClient.GSON.fromJson(payload.getNextString(), OnlineMatchResult.class))));
        SocketInstance.on("p$reset", payload -> match().ifPresent(OnlineMatch::reset));
    }

    private static Optional<OnlineMatch> match() {
        return PelbeBexClient.getOnlineMatch();
    }

    /**
     * Empty whenever the current screen is anything other than a MatchRoomScreen, including when
     * no screen is open.
     */
    private static Optional<MatchRoomScreen> room() {
        class_437 screen = class_310.method_1551().field_1755;
        return screen instanceof MatchRoomScreen ? Optional.of((MatchRoomScreen) screen) : Optional.empty();
    }

    private static Optional<MatchJoinRequestListWidget> requests() {
        return room().map(MatchRoomScreen::getRequests);
    }

    /**
     * The room shows the new members; a spectator keeps the match data in a file.
     */
    private static void changed(OnlineMatch match) {
        room().ifPresent(MatchRoomScreen::refresh);
        if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) match.writeFile();
    }

    /**
     * A spectator watches the players live in the match world: each tick shows where the newest of
     * their replay lines (p$replay) puts them. Leaving the match ends it.
     */
    private static void spectate(OnlineMatch match) {
        // Without a current server there is nothing to replay into, and no processor is set.
        class_1132 server = WorldCreator.getInstance().getCurrentServer();
        if (server == null) return;
        // Built over the opponent trackers of the match replay, then set live and moved to tick 0
        // before it is published. Once published, MixinSpectatorMenu sees a present processor and
        // adds its replay page.
        ReplayProcessor processor = new ReplayProcessor(match.getReplay().getOpponentPlayerTrackers(), false);
        processor.setLive(true);
        processor.moveToTick(server, 0);
        PelbeBexClient.setReplayProcessor(processor);
    }

    /**
     * Where the local player stood on reaching the split, kept with the match world.
     */
    private static void recordSplit(MatchSplit split) {
        class_310 client = class_310.method_1551();
        class_1132 server = client.method_1576();
        // Skipped when either the server or the local player's entity is missing, for example
        // outside a world.
        if (server != null && client.field_1724 != null) RunSplitState.fromServer(server).addSplit(split, client.field_1724);
    }

    /**
     * Compares parsed UUIDs rather than strings. Throws IllegalArgumentException when no player
     * matches, so callers never receive null.
     */
    private static OnlinePlayer find(List<OnlinePlayer> players, String uuid) {
        UUID target = UUIDUtils.fromString(uuid);
        for (OnlinePlayer player : players) {
            if (player.getUUID().equals(target)) return player;
        }
        throw new IllegalArgumentException("Not in the match: " + uuid);
    }

    /**
     * The match world's rules follow the room's flags, as the race's follow its own.
     */
    private static Consumer<class_1928> gameRules(MatchFlag flag) {
        // Returns a consumer instead of setting rules now, so WorldCreator can apply it to the
        // rules of the world it creates.
        return rules -> {
            setRule(rules, RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES, flag.isEnableFlag(MatchFlag.Type.CLEAN_SPAWN));
            setRule(rules, RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS, flag.isEnableFlag(MatchFlag.Type.GENERATE_ARTIFICIAL_LAVA_POOLS));
            setRule(rules, RankedGameRules.NO_MONSTER_SPAWN_IN_BASTION, flag.isEnableFlag(MatchFlag.Type.NO_MONSTER_SPAWN_IN_BASTION));
            // Flag and rule names differ here: the STANDARDIZED_PERCH flag drives the
            // STANDARDIZED_DRAGON_PATH rule.
            setRule(rules, RankedGameRules.STANDARDIZED_DRAGON_PATH, flag.isEnableFlag(MatchFlag.Type.STANDARDIZED_PERCH));
            setRule(rules, RankedGameRules.LOWER_DRAGON_FIRST_NODE, flag.isEnableFlag(MatchFlag.Type.LOWER_DRAGON_FIRST_NODE));
            setRule(rules, RankedGameRules.IMMEDIATELY_DRAGON_PERCH, flag.isEnableFlag(MatchFlag.Type.IMMEDIATELY_DRAGON_PERCH));
            // The only inverted rule: modified loot tables stay on unless the
            // DISABLE_MODIFIED_LOOT_TABLES flag is set.
            setRule(rules, RankedGameRules.MODIFIED_LOOT_TABLES, !flag.isEnableFlag(MatchFlag.Type.DISABLE_MODIFIED_LOOT_TABLES));
            setRule(rules, RankedGameRules.MODIFIED_PORTAL_BEHAVIORS, flag.isEnableFlag(MatchFlag.Type.MODIFIED_PORTAL_BEHAVIORS));
        };
    }

    private static void setRule(class_1928 rules, class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        rules.method_20746(key).method_20758(value, null);
    }

    /**
     * The argument of p$match; host and co-hosts are UUIDs of players in the list.
     */
    private static class MatchJson {
        private MatchType type;
        @Nullable private String code;
        /**
         * Each player stays a JsonObject until create turns its JSON text into an OnlinePlayer.
         */
        private List<JsonObject> players;
        @Nullable private String host;
        /**
         * These defaults hold when the JSON omits the key, since Gson builds the object through
         * its no-argument constructor, which runs the initializers.
         */
        private List<String> coHosts = Lists.newArrayList();
        private String replayKey = "";
        private int maxPlayers;
        @Nullable private PlayerPermission permission;
        private MatchOption option = new MatchOption();

        private OnlineMatch create() {
            List<OnlinePlayer> players = Lists.newArrayList();
            for (JsonObject player : this.players) players.add(OnlinePlayer.of(player.toString()));
            Set<OnlinePlayer> coHostList = Sets.newHashSet();
            for (String uuid : this.coHosts) coHostList.add(find(players, uuid));
            // A missing host gives a null host. Co-hosts go into a set, so a UUID listed twice
            // counts once.
            return new OnlineMatch(this.type, this.code, players, this.host == null ? null : find(players, this.host), coHostList, this.replayKey, this.maxPlayers, this.permission, this.option);
        }
    }
}
