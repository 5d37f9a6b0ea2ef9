package com.pelbebex.client.info.match.online;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelbebex.client.info.match.MatchSplit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * One player's progress in the current run, as reported by the server.
 */
public class PlayLog {

    private int worldGenProgress = 0;
    private SplitData lastSplitData = new SplitData(MatchSplit.NONE, 0);
    private long completion = 0;
    private final Map<class_1792, Integer> inventory = new ConcurrentHashMap<>();

    public int getWorldGenProgress() {
        return this.worldGenProgress;
    }

    public void setWorldGenProgress(int worldGenProgress) {
        this.worldGenProgress = worldGenProgress;
    }

    /**
     * Only a split further than the last one moves the player on; COMPLETE_MATCH also records the
     * completion time.
     */
    public void updateSplit(MatchSplit split, long time) {
        if (split.ordinal() > this.lastSplitData.split.ordinal()) this.lastSplitData = new SplitData(split, time);
        if (split == MatchSplit.COMPLETE_MATCH) this.completion = time;
    }

    public MatchSplit getLastSplit() {
        return this.lastSplitData.split;
    }

    public SplitData getLastSplitData() {
        return this.lastSplitData;
    }

    // 0 until the player completes.
    public long getCompletion() {
        return this.completion;
    }

    /**
     * data is a JSON object of item path to count, e.g. {"ender_pearl": 12}, the same form
     * OnlineMatch.writeFile writes. It replaces the previous inventory; unknown items are skipped.
     */
    public void updateInventory(String data) {
        this.inventory.clear();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
            class_1792 item = class_2378.field_11142.method_10223(new class_2960("minecraft", entry.getKey()));
            if (item != null) this.inventory.put(item, entry.getValue().getAsInt());
        }
    }

    public Map<class_1792, Integer> getInventory() {
        return this.inventory;
    }

    /**
     * Sorts the player who reached the furthest split first, and among equals the one who reached
     * it sooner.
     */
    public static class SplitData implements Comparable<SplitData> {
        private final MatchSplit split;
        private final long time;

        private SplitData(MatchSplit split, long time) {
            this.split = split;
            this.time = time;
        }

        public long getTime() {
            return this.time;
        }

        @Override
        public int compareTo(SplitData other) {
            if (this.split != other.split) return Integer.compare(other.split.ordinal(), this.split.ordinal());
            return Long.compare(this.time, other.time);
        }
    }
}
