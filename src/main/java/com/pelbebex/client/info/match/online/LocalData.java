/*
 * Holds the local player's state for one round of an online match. The forfeit, armor and
 * completion flags can only be switched on, never off. It also keeps a vote counter, the last
 * overworld position, the highest dragon damage seen and the first completion time.
 * OnlineMatch.reset replaces the whole object instead of clearing its fields.
 */
package com.pelbebex.client.info.match.online;

import net.minecraft.class_2382;

public class LocalData {

    public static final int VOTE_START_LIMIT = 3;

    private boolean hasForfeit = false;
    private int voteCount = 0;
    private class_2382 lastOverworldPos = null;
    private int maxDragonDamage = 0;
    private boolean hasEquipArmor = false;

    private boolean hasCompleted = false;
    /**
     * Boxed so that null means no completion yet, as distinct from a time of 0.
     */
    private Long firstCompletionTime = null;

    public boolean hasForfeit() {
        return hasForfeit;
    }

    public void setHasForfeit() {
        this.hasForfeit = true;
    }

    /**
     * Becomes true once addVoteCount has run VOTE_START_LIMIT (3) times, and stays true because
     * nothing here lowers the count.
     */
    public boolean isLimitedVoteCount() {
        return voteCount >= VOTE_START_LIMIT;
    }

    public void addVoteCount() {
        voteCount = voteCount + 1;
    }

    public class_2382 getLastOverworldPos() {
        return lastOverworldPos;
    }

    public void setLastOverworldPos(class_2382 lastOverworldPos) {
        this.lastOverworldPos = lastOverworldPos;
    }

    public int getMaxDragonDamage() {
        return maxDragonDamage;
    }

    public void setMaxDragonDamage(int maxDragonDamage) {
        // Keeps the largest value seen: after 12 and then 7 it holds 12. Since it starts at 0,
        // negative inputs never change it.
        this.maxDragonDamage = Math.max(maxDragonDamage, this.maxDragonDamage);
    }

    public boolean hasEquipArmor() {
        return hasEquipArmor;
    }

    public void setHasEquipArmor() {
        this.hasEquipArmor = true;
    }

    public void setCompleted() {
        this.hasCompleted = true;
    }

    public boolean hasCompleted() {
        return hasCompleted;
    }

    public Long getFirstCompletionTime() {
        return firstCompletionTime;
    }

    public void setFirstCompletionTime(Long firstCompletionTime) {
        this.firstCompletionTime = firstCompletionTime;
    }
}
