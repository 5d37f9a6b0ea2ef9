package com.pelbebex.client.interaction;

import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Players whose join requests are accepted at once: nicknames or dashed UUIDs, one per line in
 * auto_requests.txt, which the player edits by hand. Read on first use.
 */
public class AutoRequestManager {

    private static Set<String> entries = null;

    private static Set<String> getEntries() {
        if (entries == null) {
            entries = new HashSet<>();
            File file = PelbeBexClient.GLOBAL_PATH.resolve("auto_requests.txt").toFile();
            try {
                if (file.exists()) {
                    // Nicknames are case-insensitive in the game, so entries are compared in lower case.
                    for (String line : FileUtils.readLines(file, StandardCharsets.UTF_8)) {
                        if (!line.trim().isEmpty()) entries.add(line.trim().toLowerCase(Locale.ROOT));
                    }
                }
            } catch (IOException e) {
                PelbeBexClient.LOGGER.error("Failed to read the auto request list", e);
            }
        }
        return entries;
    }

    public static synchronized boolean contains(String entry) {
        return getEntries().contains(entry.toLowerCase(Locale.ROOT));
    }
}
