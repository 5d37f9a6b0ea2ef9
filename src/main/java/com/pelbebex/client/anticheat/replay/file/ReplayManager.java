package com.pelbebex.client.anticheat.replay.file;

import com.google.common.collect.Lists;
import com.google.common.primitives.Bytes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.ReplayProcessor;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.race.WeeklyRace;
import com.pelbebex.client.info.race.WeeklyRaceRecord;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.WorldCreator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import net.minecraft.class_1132;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

public class ReplayManager {

    /**
     * Called once at start: the match being spectated sends each player's timeline as it is
     * played.
     */
    public static void register() {
        SocketInstance.on("p$replay", payload -> PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            try {
                match.updateReplay(payload.getNextString());
            } catch (Exception e) {
                PelbeBexClient.LOGGER.error("Ignored a replay line: {}", e.toString());
            }
        }));
    }

    /**
     * Saves the server's "files/replays/<matchId>" to the pelbebex folder as "replays/<name>.replay".
     * Returns null on any failure. A temporary file goes to "temp" instead, so it never replaces a
     * saved one, and is deleted when the game exits.
     */
    @Nullable
    public static File downloadReplayFile(int matchId, String name, boolean temporary) {
        return download("replays/" + matchId, PelbeBexClient.GLOBAL_PATH.resolve(temporary ? "temp" : "replays").resolve(name + ".replay").toFile(), temporary);
    }

    /**
     * The ghost is the record holder's replay of that race, the server's
     * "files/replays/race/<raceId>/<player uuid>", kept until the game exits.
     */
    @Nullable
    public static File downloadReplayFile(WeeklyRace race, WeeklyRaceRecord ghost) {
        String name = race.getID() + "/" + ghost.getPlayer().getUUIDString();
        return download("replays/race/" + name, PelbeBexClient.GLOBAL_PATH.resolve("temp").resolve("race").resolve(name + ".replay").toFile(), true);
    }

    @Nullable
    private static File download(String path, File file, boolean temporary) {
        try {
            FileUtils.copyURLToFile(new URL(PelbeBexClient.getServerUrl("http") + "/files/" + path), file, 5000, 30000);
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to download {}: {}", path, e.toString());
            return null;
        }
        if (temporary) file.deleteOnExit();
        return file;
    }

    /**
     * A replay file is UTF-8 text: a header line {"key": signed key, "seed": overworld seed,
     * "players": [player JSON, ...]}, then the lines p$replay carries, each the Base64 of a 12-byte
     * IV and the AES-GCM ciphertext of a player's UUID (two longs) and that player's next ticks,
     * each a byte WorldTypes ordinal, x, y and z as doubles, yaw and pitch as floats. Anything
     * else throws; lines of players missing from the header are skipped.
     */
    public static ReplayRecordFile convertReplayFile(File file) throws Exception {
        List<String> lines = FileUtils.readLines(file, StandardCharsets.UTF_8);
        JsonObject header = JsonParser.parseString(lines.get(0)).getAsJsonObject();
        Replay replay = new Replay(header.get("key").getAsString());
        List<OpponentPlayerTracker> trackers = Lists.newArrayList();
        for (JsonElement json : header.getAsJsonArray("players")) {
            OnlinePlayer player = PelbeBexClient.GSON.fromJson(json, OnlinePlayer.class);
            replay.addOpponentPlayer(player);
            trackers.add(replay.getOpponentPlayerTracker(player.getUUID()).get());
        }
        for (String line : lines.subList(1, lines.size())) {
            ByteBuffer buffer = decryptByteBuffer(replay.getSecretKey(), Base64.getDecoder().decode(line));
            replay.getOpponentPlayerTracker(new UUID(buffer.getLong(), buffer.getLong())).ifPresent(tracker -> tracker.receiveOpponentTimeLine(buffer));
        }
        return new ReplayRecordFile(header.get("seed").getAsLong(), new ReplayProcessor(trackers, true));
    }

    /**
     * May be called from any thread: on the client thread the replay gets a world of its own,
     * playback starts there and the screen returns.
     */
    public static void playReplayProcessor(class_437 screen, ReplayRecordFile replay) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_1132 server = WorldCreator.getInstance().create(replay.getSeed(), gameRules -> { });
            replay.getProcessor().moveToTick(server, 0);
            PelbeBexClient.setReplayProcessor(replay.getProcessor());
            client.method_1507(screen);
        });
    }

    /**
     * Runs each client tick (MixinMinecraftClient.onTick). Only a race's tracker is ever active
     * (ActiveType has no match type), so only the race's replay records the local player.
     */
    public static void recordLocalPlayer() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        PelbeBexClient.getCurrentRace().map(WeeklyRace::getReplay).ifPresent(replay -> replay.getPersonalPlayerTracker().record(player));
    }

    /**
     * The race run the local player recorded, as a replay file that convertReplayFile reads: the
     * player in the header and the whole run in one line.
     */
    public static String createReplayFile(WeeklyRace race) {
        JsonObject header = new JsonObject();
        header.addProperty("key", PelbeBexClient.LOCAL_REPLAY_SIGNED_KEY);
        header.addProperty("seed", race.getOverworldSeed());
        JsonArray players = new JsonArray();
        players.add(PelbeBexClient.GSON.toJsonTree(PelbeBexClient.LOCAL_PLAYER, BasePlayer.class));
        header.add("players", players);
        ByteBuffer run = race.getReplay().getPersonalPlayerTracker().toTimeLineBuffer(PelbeBexClient.LOCAL_PLAYER.getUUID());
        return header + "\n" + Base64.getEncoder().encodeToString(encryptByteBuffer(race.getReplay().getSecretKey(), run.array()));
    }

    /**
     * The counterpart of decryptByteBuffer: a new random IV, then the ciphertext.
     */
    public static byte[] encryptByteBuffer(SecretKey key, byte[] data) {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return Bytes.concat(iv, cipher.doFinal(data));
        } catch (GeneralSecurityException e) {
            // Every Java runtime has AES-GCM, and the key is always 256 bits.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The data is a 12-byte IV followed by AES-GCM ciphertext with a 128-bit tag. Wrong keys and
     * damaged data throw, since the tag does not match.
     */
    public static ByteBuffer decryptByteBuffer(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        return ByteBuffer.wrap(cipher.doFinal(data, 12, data.length - 12));
    }
}
