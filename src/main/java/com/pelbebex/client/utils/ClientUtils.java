package com.pelbebex.client.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerStatus;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.util.Date;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;

public class ClientUtils {

    // A replay line is only a few KB, but the whole match has to fit.
    private static final long MIN_REPLAY_SPACE = 100L * 1024 * 1024;

    private static final long[] UNIT_SECONDS = { 365L * 86400, 30L * 86400, 86400, 3600, 60, 1 };
    private static final String[] UNIT_NAMES = { "year", "month", "day", "hour", "minute", "second" };

    public static boolean isAprilFirst() {
        LocalDate today = LocalDate.now();
        return today.getMonth() == Month.APRIL && today.getDayOfMonth() == 1;
    }

    /**
     * Blocking GET of the server's API, so callers run it off the client thread. Returns null on
     * any failure, including a status other than 200.
     */
    public static JsonElement getApiResponse(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PelbeBexClient.getServerUrl("http") + "/api/" + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) return null;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader);
            }
        } catch (Exception e) {
            PelbeBexClient.LOGGER.warn("API request failed: {} ({})", path, e.toString());
            return null;
        }
    }

    /**
     * Relative time such as "3 days ago" or "in 2 hours", in the largest unit that fits.
     */
    public static String timeToDurationFormat(long epochMillis) {
        long difference = epochMillis - System.currentTimeMillis();
        long seconds = Math.abs(difference) / 1000;
        int unit = 0;
        while (unit < UNIT_SECONDS.length - 1 && seconds < UNIT_SECONDS[unit]) unit++;
        long amount = seconds / UNIT_SECONDS[unit];
        String text = amount + " " + UNIT_NAMES[unit] + (amount == 1 ? "" : "s");
        return difference < 0 ? text + " ago" : "in " + text;
    }

    public static String getDateFormat(Date date, boolean dateOnly) {
        return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Safe to call from any thread: the sound is started on the client thread.
     */
    public static void playSound(class_3414 sound, float pitch, float volume) {
        if (volume <= 0) return;
        class_310 client = class_310.method_1551();
        client.execute(() -> client.method_1483().method_4873(class_1109.method_4758(sound, pitch)));
    }

    /**
     * A number is the seed itself; any other text is hashed, as the game does for seed text.
     */
    public static long getSeedFromString(String seed) {
        try {
            return Long.parseLong(seed.trim());
        } catch (NumberFormatException e) {
            return seed.hashCode();
        }
    }

    public static boolean hasEnoughSpaceForReplay() {
        return PelbeBexClient.GLOBAL_PATH.toFile().getUsableSpace() > MIN_REPLAY_SPACE;
    }

    /**
     * Marks the local player as completed in the current match right away, before the server
     * confirms it, so the player list sorts them first.
     */
    public static void changeCompleteState() {
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            for (OnlinePlayer player : match.getPlayers()) {
                if (player.isMe()) player.setStatus(PlayerStatus.COMPLETED);
            }
        });
    }
}
