package com.pelbebex.client.anticheat.replay;

import com.google.common.collect.Lists;
import com.pelbebex.client.anticheat.replay.tracking.OpponentPlayerTracker;
import com.pelbebex.client.anticheat.replay.tracking.PersonalPlayerTracker;
import com.pelbebex.client.info.player.OnlinePlayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * One run's replay: the local player's tracker and one tracker per opponent, whose data arrives
 * encrypted with the key derived from the signed key.
 */
public class Replay {

    private final String signedKey;
    private final SecretKey secretKey;
    private final Map<UUID, OpponentPlayerTracker> opponentTrackers = new ConcurrentHashMap<>();
    private final PersonalPlayerTracker personalPlayerTracker = new PersonalPlayerTracker();

    public Replay(String signedKey) {
        this.signedKey = signedKey;
        this.secretKey = deriveKey(signedKey);
    }

    /**
     * A fresh replay for the next run with the same key and opponents; recorded data is not kept.
     */
    public Replay(Replay previous) {
        this(previous.signedKey);
        previous.opponentTrackers.forEach((uuid, tracker) -> this.opponentTrackers.put(uuid, new OpponentPlayerTracker(tracker.getName())));
    }

    private static SecretKey deriveKey(String signedKey) {
        try {
            // SHA-256 gives a 256-bit AES key from any string, the empty one included.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(signedKey.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(hash, "AES");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public SecretKey getSecretKey() {
        return this.secretKey;
    }

    public void addOpponentPlayer(OnlinePlayer player) {
        this.opponentTrackers.putIfAbsent(player.getUUID(), new OpponentPlayerTracker(player.getNickname()));
    }

    public void removeOpponentPlayer(OnlinePlayer player) {
        this.opponentTrackers.remove(player.getUUID());
    }

    public List<OpponentPlayerTracker> getOpponentPlayerTrackers() {
        return Lists.newArrayList(this.opponentTrackers.values());
    }

    public Optional<OpponentPlayerTracker> getOpponentPlayerTracker(UUID uuid) {
        return Optional.ofNullable(this.opponentTrackers.get(uuid));
    }

    public PersonalPlayerTracker getPersonalPlayerTracker() {
        return this.personalPlayerTracker;
    }

    public void reset() {
        this.personalPlayerTracker.reset();
        for (OpponentPlayerTracker tracker : this.opponentTrackers.values()) tracker.reset();
    }
}
