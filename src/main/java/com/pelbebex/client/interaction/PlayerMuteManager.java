/*
 * Keeps a set of muted UUID strings, loaded once from a file and saved after each change that
 * alters it. The public methods are synchronized, so loading, checks and writes happen one at a
 * time. The private helpers depend on being reached only through those methods.
 */
package com.pelbebex.client.interaction;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.utils.UUIDUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * The local mute list, one UUID (without dashes) per line in mute_players.txt. Read on first use
 * and written back on every change.
 */
public class PlayerMuteManager {

    private static Set<String> mutedPlayers = null;

    private static File getFile() {
        return PelbeBexClient.GLOBAL_PATH.resolve("mute_players.txt").toFile();
    }

    private static Set<String> getMutedPlayers() {
        if (mutedPlayers == null) {
            // LinkedHashSet keeps insertion order, so saving writes entries in the order they were
            // read and added. The set is assigned before reading, so a read failure leaves it
            // empty and it is never reread.
            mutedPlayers = new LinkedHashSet<>();
            try {
                if (getFile().exists()) mutedPlayers.addAll(FileUtils.readLines(getFile(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                PelbeBexClient.LOGGER.error("Failed to read the mute list", e);
            }
        }
        return mutedPlayers;
    }

    private static void save() {
        try {
            FileUtils.writeLines(getFile(), StandardCharsets.UTF_8.name(), getMutedPlayers());
        } catch (IOException e) {
            PelbeBexClient.LOGGER.error("Failed to save the mute list", e);
        }
    }

    public static synchronized boolean isMutedPlayer(UUID uuid) {
        return getMutedPlayers().contains(UUIDUtils.toString(uuid));
    }

    public static synchronized void addPlayer(UUID uuid) {
        // Saves only when the set changed, so muting an already muted player does not rewrite the
        // file.
        if (getMutedPlayers().add(UUIDUtils.toString(uuid))) save();
    }

    public static synchronized void removePlayer(UUID uuid) {
        if (getMutedPlayers().remove(UUIDUtils.toString(uuid))) save();
    }
}
